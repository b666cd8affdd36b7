/*
 * Collects the view model's pending-meal flow only while the fragment's view lifecycle is at least
 * STARTED, suspending the caller while collection runs.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

suspend fun MealPlanBuilderDayFragment.observePendingMeals() {
    builderViewModel.pendingMealFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect {
            activity?.runOnUiThread {
            }
        }
}
