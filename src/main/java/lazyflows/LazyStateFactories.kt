package lazyflows

import androidx.lifecycle.viewModelScope
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategoryUiState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The view model's states built on first use: kind 26 the widgets, kind 27 the widgets by category
 * (the widget search over the current widgets and search input).
 */
class LazyStateFactories(private val viewModel: ProgressTrackerViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        26 -> viewModel.widgets.asStateFlow()
        else -> combine(viewModel.widgets, viewModel.widgetSearchInput) { widgets, input ->
            viewModel.searchWidgets(widgets, input.hideActive, input.query)
        }.stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), ProgressTrackerWidgetByCategoryUiState())
    }
}
