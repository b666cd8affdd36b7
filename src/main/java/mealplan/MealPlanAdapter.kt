package mealplan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * The plan list's adapter and its meal rows under the names the touch-task dispatcher
 * (app.runner.DispatchRunnable) gives them: MealItemTouchListener posts tasks 3 and 4 with a
 * MealItemViewHolder2 and the adapter, MealTouchListener task 5 with the meal header holder.
 */
typealias MealPlanAdapter = app.mealplan.listeners.PlanAdapter
typealias MealItemViewHolder = app.mealplan.listeners.MealItemViewHolder2
typealias HeaderMealViewHolder = app.mealplan.listeners.MealItemViewHolder3

object MealPlanAdapterViewHolder {
    /** Stores [widthDp] as a Dp in [state] (the callers pass the larger of two widths). */
    @JvmStatic
    fun setMaxWidthDp(widthDp: Float, state: MutableState<Any?>) {
        state.value = Dp(widthDp)
    }
}
