/*
 * Adapts a single-argument callback to one of three ActionDispatcher calls, chosen by `kind`.
 */
package app.actions

import enums.PayWallSource
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

class MealCallbackHandler(private val listener: ActionDispatcher, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The value is cast per kind. Kind 0 and any kind other than 1 or 2 both open the paywall
        // with a PayWallSource.
        when (kind) {
            0 -> listener.navigateToPaywall(value as PayWallSource)
            1 -> listener.openFast(value as Fast)
            2 -> listener.openFood(value as MealItem)
            else -> listener.navigateToPaywall(value as PayWallSource)
        }
    }
}
