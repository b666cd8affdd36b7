/*
 * Hands a date set to the view model's request processor.
 */
package app.plan

suspend fun processRequest(viewModel: PlanViewModel, request: app.plan.DateSet) {
    viewModel.requestProcessor.process(request)
}
