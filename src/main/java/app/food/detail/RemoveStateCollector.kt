/*
 * Suspends while collecting the remove event flow, passing each value to handler kind 3.
 */
package app.food.detail

class RemoveStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.planViewModel().getRemoveEvent().collect(FoodSheetEventHandler(fragment, 3))
    }
}
