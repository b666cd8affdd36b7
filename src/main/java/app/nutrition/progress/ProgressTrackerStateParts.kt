package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import kotlinx.coroutines.flow.update
import photos.PhotoUiState
import widgetsearch.WidgetSearchFilters
import widgetsearch.WidgetSearchInput
import widgetsearch.WidgetSearchUiState

// Parts of ProgressTrackerViewModel's state, under the names its init block builds them with.

/** Combines the widget search's input, the user's units, the filters and the photo state. */
class WidgetSearchStateBuilder :
    suspend (WidgetSearchInput, MetricPreferences?, WidgetSearchFilters, PhotoUiState) -> WidgetSearchUiState {
    override suspend fun invoke(
        input: WidgetSearchInput,
        units: MetricPreferences?,
        filters: WidgetSearchFilters,
        photo: PhotoUiState
    ): WidgetSearchUiState = WidgetSearchUiState(input, units, filters, photo)
}

/**
 * A history by day (dd-MM-yyyy keys): the days loaded for the tab's range, with the days saved
 * since then (putWeight and the like) taking the place of the loaded ones. kind 1 is the weights,
 * kind 0 the body measures.
 */
class RangeHistoryCombiners<T>(
    private val viewModel: ProgressTrackerViewModel,
    private val continuation: Any?,
    private val kind: Int
) : suspend (Map<String, T>, Map<String, T>) -> Map<String, T> {
    override suspend fun invoke(inRange: Map<String, T>, saved: Map<String, T>): Map<String, T> = inRange + saved
}

/** Keeps the screen's unit flags in step with the units the user chose; no units leaves them. */
class UnitsPreferenceObserver(
    private val viewModel: ProgressTrackerViewModel,
    private val continuation: Any?
) : suspend (MetricPreferences?) -> Unit {
    override suspend fun invoke(units: MetricPreferences?) {
        if (units == null) return
        viewModel.extraUiState.update { state: ProgressTrackerExtraUiState ->
            state.copy(
                isImperialMassVolume = units.isImperialMassVolume,
                isImperialLenghtMeasure = units.isImperialLength,
                isKJ = units.isKj
            )
        }
    }
}

/** One widget's entry in ProgressTrackerViewModel.widgetDataLoaders; nothing reads them yet. */
class WidgetDataProviders(private val viewModel: ProgressTrackerViewModel, private val kind: Int)
