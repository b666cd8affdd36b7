package flows

import app.nutrition.progress.ProgressTrackerViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import widgetsearch.WidgetSearchInput
import widgetsearch.WidgetSearchUiState

/** The input part of the widget search state (kind 4), as it changes. */
class MappedStateFlows(source: StateFlow<WidgetSearchUiState>, private val kind: Int) :
    Flow<WidgetSearchInput> by source.map({ it.input })

/**
 * Runs the widget search for an input over the view model's current widgets (kind 4) and gives
 * the rows of the result: section headers, widgets and the closing spacer.
 */
class WidgetSearchTransforms(
    private val continuation: Any?,
    private val viewModel: ProgressTrackerViewModel,
    private val kind: Int
) : suspend (WidgetSearchInput) -> List<Any?> {
    override suspend fun invoke(input: WidgetSearchInput): List<Any?> =
        viewModel.searchWidgets(viewModel.widgets.value, input.hideActive, input.query).items
}
