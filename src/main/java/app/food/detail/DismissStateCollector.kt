/*
 * Suspends while collecting the dismiss event flow, passing each value to handler kind 2.
 */
package app.food.detail

class DismissStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.planViewModel().getDismissEvent().collect(FoodSheetEventHandler(fragment, 2))
    }
}
