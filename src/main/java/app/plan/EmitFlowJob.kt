/*
 * When run inside a coroutine, emits the stored string into the view model's searchText flow.
 */
package app.plan

class EmitFlowJob(
    private val viewModel: PlanViewModel,
    private val value: String,
) {
    suspend fun run() {
        viewModel.searchText.emit(value)
    }
}
