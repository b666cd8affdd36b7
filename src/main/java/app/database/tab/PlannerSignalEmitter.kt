/*
 * Emits a null value on the view model's plannerSignal.
 */
package app.database.tab

class PlannerSignalEmitter(private val viewModel: DatabaseViewModel) {

    suspend fun emit() {
        viewModel.plannerSignal.emit(null)
    }
}
