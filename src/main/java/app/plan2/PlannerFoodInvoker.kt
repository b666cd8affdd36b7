package app.plan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Holds every argument of drawMealItem so the item can be drawn again with a fresh composer.
 * The fields take the types of drawMealItem's parameters in the same order (icon an ItemIcon, scale
 * the Dp of mainTextBold, colorScheme the Shape? of textColor, the two callbacks (Boolean) -> Unit).
 */
class PlannerFoodInvoker(
    private val plannerFood: MealItem,
    private val icon: ItemIcon,
    private val servingLabel: String?,
    private val portionLabel: String?,
    private val caloriesWithMetric: String,
    private val name: String,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val expanded: Boolean,
    private val scale: Dp,
    private val colorScheme: Shape?,
    private val showDetails: Boolean,
    private val onIncrement: (Boolean) -> Unit,
    private val onDecrement: (Boolean) -> Unit,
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
