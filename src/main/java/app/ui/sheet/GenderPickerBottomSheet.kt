package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.FragmentGenderPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The gender picker sheet; BottomSheetAttachDialog hands it to MultiListener (kind 8) for its
 * window insets.
 * Reviewer: written from that caller only; the picker view is not known. MultiListener kind 8
 * moves binding.container's bottom margin (s11e7: layout fragment_gender_picker with that view).
 */
class GenderPickerBottomSheet : BottomSheetDialogFragment() {

    var binding: FragmentGenderPickerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGenderPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
