package matching

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi

/** What a widget search returns for a matched widget (kind 28): the widget itself. */
class SearchResultMappers(private val kind: Int) : (ProgressTrackerWidgetUi) -> ProgressTrackerWidgetUi {
    override fun invoke(widget: ProgressTrackerWidgetUi): ProgressTrackerWidgetUi = widget
}
