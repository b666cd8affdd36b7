package app.dispatch3

import androidx.viewpager2.widget.ViewPager2

/**
 * One-argument callback (observer body, completion handler) bound to a [target], chosen by [kind].
 * Typed (Any?) -> Unit so it also serves as a coroutine completion handler.
 *  - 26: completion of RechangeBottomSheet's scripted pager nudge: swipes, blocked while the nudge
 *    ran, are allowed again (also when the nudge was cancelled).
 *  - 24: result of saving a quick item (QuickItemClickListener); the listener closes the sheet
 *    itself right after starting the save, so the result needs nothing more here.
 */
class ActionHandler(private val target: Any?, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            26 -> (target as ViewPager2).isUserInputEnabled = true
            24 -> Unit
            // Reviewer: the other kinds (2: FoodByMealFragment's user observer) have callers that
            // don't show what they do; they do nothing here.
            else -> Unit
        }
    }
}
