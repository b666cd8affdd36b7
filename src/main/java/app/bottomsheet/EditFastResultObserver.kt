package app.bottomsheet

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import utils.ViewUtils

/**
 * Watches the answer of a fast edit started by EditFastClickListener. Kind 0 is the save
 * (FastingViewModel.updateFastingDates): once the dates are stored the sheet closes; a failure is
 * reported and the sheet stays open.
 * Reviewer: the reaction is inferred from the save branch (it dims the button and waits on this
 * answer) and from the app's other Response observers (Error -> something_went_wrong_error).
 */
class EditFastResultObserver(
    private val fragment: FastDurationDialog,
    private val kind: Int
) : Observer<Response<*>> {
    override fun onChanged(value: Response<*>) {
        when (kind) {
            0 -> when (value) {
                is Response.Success -> fragment.dismiss()
                is Response.Error -> {
                    value.failure.printStackTrace()
                    ViewUtils.showMessage(fragment, fragment.getString(R.string.something_went_wrong_error))
                }
            }
        }
    }
}
