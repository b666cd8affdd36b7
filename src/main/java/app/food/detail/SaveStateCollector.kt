/*
 * Suspends while collecting the save event flow, passing each value to handler kind 4.
 */
package app.food.detail

class SaveStateCollector(private val fragment: FoodDetailFragment) {
    suspend fun collect() {
        fragment.planViewModel().getSaveEvent().collect(FoodSheetEventHandler(fragment, 4))
    }
}
