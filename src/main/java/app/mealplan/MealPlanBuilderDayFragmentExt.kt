package app.mealplan

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the day's meal list to [position] (MealPlanBuilderAdapter calls it after moving a meal
 * item to its new meal, so the moved item comes into view). Nothing happens while the view is
 * not bound.
 */
fun MealPlanBuilderDayFragment.scrollToPosition(position: Int) {
    (binding?.recyclerView as? RecyclerView)?.scrollToPosition(position)
}
