package app.launch

import android.content.Intent

/**
 * The launcher MealTypeViewHolder hands to ViewUtils.navigateToPremium for a user who is not
 * premium (kind 0): the paywall intent goes through the screen's own ActivityResultLauncher
 * (intentLauncher of the rows' host), so the number-of-meals screen gets the purchase result.
 */
class MealTypesAdapterCallback(
    private val state: LaunchHost,
    private val kind: Int
) : (Intent) -> Any? {
    override fun invoke(intent: Intent): Any? {
        when (kind) {
            0 -> state.intentLauncher.launch(intent)
            else -> state.intentLauncher.launch(intent)
        }
        return Unit
    }
}
