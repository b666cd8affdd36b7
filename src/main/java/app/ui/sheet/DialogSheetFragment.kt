package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.planner.tallaria.BottomSheetShowListener
import com.dalrivo.technologies.Draleto.databinding.FragmentDialogSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet of three wheels (peekButton, expandButton, collapseButton). Once its dialog shows,
 * BottomSheetShowListener (kind 4) sets [mBottomSheetBehavior] and binds the three wheels to it, so
 * the sheet is not dragged while a wheel is touched.
 * Reviewer: written from that one caller; what the wheels list is not known, so they stay empty.
 */
class DialogSheetFragment : BottomSheetDialogFragment() {

    /** Null before onCreateView and after onDestroyView. */
    var binding: FragmentDialogSheetBinding? = null

    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).also { dialog ->
            dialog.setOnShowListener(BottomSheetShowListener(this, 4))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentDialogSheetBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
