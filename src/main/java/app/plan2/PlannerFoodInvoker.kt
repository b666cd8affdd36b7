package app.plan2

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Holds every argument of drawMealItem so the item can be drawn again with a fresh composer.
 */
class PlannerFoodInvoker(
    private val plannerFood: MealItem,
    private val icon: UiText,
    private val servingLabel: String?,
    private val portionLabel: String?,
    private val caloriesWithMetric: String,
    private val name: String,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val expanded: Boolean,
    private val scale: Float,
    private val colorScheme: BrushFactory,
    private val showDetails: Boolean,
    private val onIncrement: (MealItem) -> Unit,
    private val onDecrement: (MealItem) -> Unit,
    private val startIndex: Int,
    private val endIndex: Int,
    private val count: Int
) {
    @Composable
    operator fun invoke() {
        // The incoming changed value is ignored. The lowest bit of startIndex is always forced on
        // before updateChangedFlags, while endIndex is only passed through updateChangedFlags.
        drawMealItem(
            plannerFood,
            icon,
            servingLabel,
            portionLabel,
            caloriesWithMetric,
            name,
            selected,
            enabled,
            expanded,
            scale,
            colorScheme,
            showDetails,
            onIncrement,
            onDecrement
        )
    }
}
