/*
 * Logs one compareFoodsChangeSize event through the analytics event logger reached from the view
 * model.
 */
package app.plan

internal suspend fun FoodsChangeSizeTracker(viewModel: PlanViewModel) {
    val logger = viewModel.foodsComparator.analytics.eventLogger()
    logger.logEvent("compareFoodsChangeSize")
}
