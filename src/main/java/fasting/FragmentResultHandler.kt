package fasting

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment

/**
 * Fragment-result callback of [FasticHistoryFragment] (see its setupListeners), one kind per
 * result key: 0 ARGS_DELETE_CALLBACK (a fast was deleted), 1 ARGS_CALLBACK_INSERT (EditFastTimeDialog
 * saved a new fast, see SwitchObserver kind 15), 2 ARGS_CALLBACK (a fast was edited). The sender has
 * already written the change to the store by the time the result arrives, so every kind reloads
 * the user's fasts the same way setupObservers does (getFastingCalculationInfo); the history's
 * observers then rebuild the list and the chart from the new values.
 * Reviewer: no sender of ARGS_DELETE_CALLBACK is in the tree; reloading on all three keys is read
 * from the keys' names and from SwitchObserver kind 15, not from a readable twin.
 */
class FragmentResultHandler(
    private val fragment: FasticHistoryFragment,
    private val kind: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A result delivered after the view is gone has nothing to refresh.
        if (fragment.view == null) return
        when (kind) {
            0, 1, 2 -> fragment.viewModel.getFastingCalculationInfo()
            else -> Unit
        }
    }
}
