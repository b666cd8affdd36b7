package weight

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi

/** The texts a progress widget is found by (kind 4): its title and short title in the app's language. */
class WidgetSearchKeys(private val viewModel: ProgressTrackerViewModel, private val kind: Int) :
    (ProgressTrackerWidgetUi) -> List<String> {
    override fun invoke(widget: ProgressTrackerWidgetUi): List<String> {
        val context = viewModel.searchWidgetsUseCase.context
        return listOfNotNull(widget.title, widget.titleShort).map { context.getString(it) }
    }
}
