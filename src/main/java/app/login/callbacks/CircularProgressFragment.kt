package app.login.callbacks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalrivo.technologies.Draleto.databinding.FragmentSpinnerDialogBinding

/**
 * The loading dialog of the login screens: a spinner that can't be dismissed by the user. Its
 * view is the spinner dialog's layout; AnimationUpdateDispatcher (kind 5) turns
 * binding.progressIndicator round.
 */
class CircularProgressFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    var binding: FragmentSpinnerDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val newBinding = FragmentSpinnerDialogBinding.inflate(inflater, container, false)
        newBinding.progressIndicator.isIndeterminate = true
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows [progress] (0 to 100) instead of the endless spin. */
    fun setProgress(progress: Int) {
        binding?.progressIndicator?.apply {
            isIndeterminate = false
            this.progress = progress
        }
    }

    companion object {
        fun newInstance(): CircularProgressFragment = CircularProgressFragment()
    }
}
