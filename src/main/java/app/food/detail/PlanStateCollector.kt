/*
 * Suspends while collecting the food-saved flow, passing each value to handler kind 1.
 */
package app.food.detail

class PlanStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.mPlanViewmodel.getFoodSaved().collect(FoodSheetEventHandler(fragment, 1))
    }
}
