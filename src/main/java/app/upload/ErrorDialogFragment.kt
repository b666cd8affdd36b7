package app.upload

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalrivo.technologies.Draleto.R

/**
 * The generic "an error has occurred" dialog with a single accept button (the same text as
 * ViewUtils.showErrorDialog), for callers that show it as a fragment: they set an (empty)
 * arguments bundle and show it on their parent fragment manager.
 */
class ErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.error_has_ocurred)
            .setPositiveButton(R.string.accept) { _, _ -> dismiss() }
            .create()
    }
}
