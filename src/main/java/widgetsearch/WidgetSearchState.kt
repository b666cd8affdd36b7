package widgetsearch

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import photos.PhotoUiState

/** What the user typed in the progress widget search, and whether active widgets are left out. */
data class WidgetSearchInput(
    val query: String = "",
    val hideActive: Boolean = false
)

/** The widget search's filters (ProgressTrackerViewModel.widgetSearchFilters). */
class WidgetSearchFilters

/** The parts the progress widget search is built from, combined as they change. */
data class WidgetSearchUiState(
    val input: WidgetSearchInput = WidgetSearchInput(),
    val unitsPreference: MetricPreferences? = null,
    val filters: WidgetSearchFilters = WidgetSearchFilters(),
    val photo: PhotoUiState = PhotoUiState()
)
