package app.paywall

import android.util.Log

/**
 * Menu callbacks without a screen object of their own; [kind] selects the handler.
 * 23: the food database tab has started its startup load (DatabaseViewModel.goalUpdates).
 */
class MenuSyncHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            23 -> Log.d("MenuSync", "database tab loaded: $value")
        }
    }
}
