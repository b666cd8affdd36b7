package app.login.callbacks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** The loading dialog of the login screens: a spinner that can't be dismissed by the user. */
class CircularProgressFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return ProgressBar(requireContext()).apply { isIndeterminate = true }.also { progressBar = it }
    }

    /** Shows [progress] (0 to 100) instead of the endless spin. */
    fun setProgress(progress: Int) {
        progressBar?.apply {
            isIndeterminate = false
            this.progress = progress
        }
    }

    companion object {
        fun newInstance(): CircularProgressFragment = CircularProgressFragment()
    }
}
