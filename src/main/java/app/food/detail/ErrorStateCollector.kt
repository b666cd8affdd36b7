/*
 * Suspends while collecting the error event flow; kind 5 reaches the handler's snackbar branch.
 */
package app.food.detail

class ErrorStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.planViewModel().getErrorEvent().collect(FoodSheetEventHandler(fragment, 5))
    }
}
