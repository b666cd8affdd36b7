/*
 * Suspends while collecting the plan UI state, passing each state to handler kind 0.
 */
package app.food.detail

class FoodStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.planViewModel().getUiState().collect(FoodSheetEventHandler(fragment, 0))
    }
}
