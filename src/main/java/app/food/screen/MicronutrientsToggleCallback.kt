/*
 * Handles a section's expand or collapse toggle. flagType picks the section; expanding stores that
 * section's key in targetKeyState, and every toggle, whether it expands or collapses, is logged
 * with the section name.
 */
package app.food.screen

import androidx.compose.runtime.MutableState
import app.healthconnect2.LogEventTracker

class MicronutrientsToggleCallback(
    private val analytics: LogEventTracker,
    private val targetKeyState: MutableState<String>,
    private val flagType: Int
) : Function1<Boolean, Unit> {
    override fun invoke(isExpanded: Boolean) {
        when {
            flagType == 0 -> {
                // Collapsing leaves targetKeyState unchanged, so it keeps the last expanded key.
                if (isExpanded) targetKeyState.value = "cardMainNutrients"
                analytics.logFoodsSectionsTap("nutrition facts", isExpanded)
            }
            flagType == 1 -> {
                if (isExpanded) targetKeyState.value = "cardMicronutrients"
                analytics.logFoodsSectionsTap("micronutrients", isExpanded)
            }
            else -> {
                if (isExpanded) targetKeyState.value = "ingredients_allergens"
                analytics.logFoodsSectionsTap("ingredients & allergens", isExpanded)
            }
        }
    }
}
