package app.barcode

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi

/**
 * Orders the progress widgets by the place of their ids in [widgetIds] (the order of the widget
 * library's rows), as WidgetIdsSyncCoroutine sorts ProgressTrackerViewModel.widgetsUi before
 * syncing. Widgets whose id is not in the list go last, keeping their relative order.
 */
class WidgetMergeLambda(
    private val viewModel: ProgressTrackerViewModel,
    private val widgetIds: List<String>
) : Comparator<ProgressTrackerWidgetUi> {

    override fun compare(first: ProgressTrackerWidgetUi, second: ProgressTrackerWidgetUi): Int =
        positionOf(first.widgetId).compareTo(positionOf(second.widgetId))

    private fun positionOf(widgetId: String): Int =
        widgetIds.indexOf(widgetId).let { if (it < 0) Int.MAX_VALUE else it }
}
