/*
 * Signals a refresh by emitting null into the view model's refreshEvents.
 */
package app.database.tab

class RefreshFlowCoroutine(val viewModel: DatabaseViewModel) {

    suspend fun invoke() {
        viewModel.refreshEvents.emit(null)
    }
}
