/*
 * Handles a LiveData emission for the screen described by ComposeParams, then closes the
 * SpinnerDialogFragment held in loadingState. sourceIndex picks the branch. Index 0 expects a
 * Boolean, and on true sets the host activity's result to 20 and finishes it. Any other index
 * expects a DailyRecord and marks the plan view model's daily record as updated. Both branches
 * hide the progress indicator before dismissing.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.dialogs.SpinnerDialogFragment
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Observer shared by two callers; the index selects whether a Boolean result or a loaded
 * daily record is handled.
 */
@Suppress("UNCHECKED_CAST")
internal class ObserverCallback(
    private val composeParams: ComposeParams,
    private val loadingState: MutableState<*>,
    private val sourceIndex: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (sourceIndex) {
            0 -> {
                // A null or non-Boolean emission makes this cast throw.
                val value = t as Boolean
                val params = composeParams; val loading = loadingState
        ViewUtils.setInteractionLocked(params.fragment, false)
        ViewUtils.setProgressShown(params.fragment, false)
        if (value) {
            params.fragment.getActivity()?.setResult(20)
            params.fragment.getActivity()?.finish()
        }
        // The dialog is dismissed only while the fragment is still alive.
        if (ViewUtils.isFragmentAlive(params.fragment)) { (loading.value as SpinnerDialogFragment).dismiss() }
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val record = t as DailyRecord
                val params = composeParams; val loading = loadingState
        ViewUtils.setProgressShown(params.fragment, false)
        val planViewModel = params.planViewModel
        planViewModel.isDailyRecordUpdated.value = true
        (loading.value as SpinnerDialogFragment).dismiss()
            }
        }
    }

}
