/*
 * Sends the ids of the active widgets, in their current UI order, to the widget repository; the
 * top-level function wraps this call in a lambda that can be launched in a coroutine scope.
 */
package app.nutrition.progress

class ActiveWidgetsSyncCoroutine(private val viewModel: ProgressTrackerViewModel) {
    suspend operator fun invoke() {
        viewModel.progressWidgetRepository.syncWidgets(
            viewModel.widgetsUi.value.filter { it.isActive }.map { it.widgetId }.toMutableList()
        )
    }
}

fun ActiveWidgetsSyncCoroutine(viewModel: ProgressTrackerViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ActiveWidgetsSyncCoroutine(viewModel)() }
