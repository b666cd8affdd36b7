/*
 * Reorders the widget UI list with a comparator built from the category widgets' ids, then sends
 * the ids of the active widgets, in that new order, to the repository. Nothing runs while the
 * category list is null.
 */
package app.nutrition.progress

import app.barcode.WidgetMergeLambda
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory

class WidgetIdsSyncCoroutine(private val viewModel: ProgressTrackerViewModel) {
    suspend operator fun invoke() {
        viewModel.widgetsByCategory.value?.let { widgetsByCategory: List<ProgressTrackerWidgetByCategory> ->
            val widgetIds = widgetsByCategory.mapNotNull { it.widget?.widgetId }
            viewModel.widgetsUi.value =
                viewModel.widgetsUi.value.sortedWith(WidgetMergeLambda(viewModel, widgetIds))
            val activeFinalIds = viewModel.widgetsUi.value
                .filter { it.isActive }
                .map { it.widgetId }
                .toMutableList()
            viewModel.progressWidgetRepository.syncWidgets(activeFinalIds)
        }
    }
}
