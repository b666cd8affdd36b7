package app.importdata

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment

/**
 * Collects the view model's navigate-back event.
 */
internal suspend fun ImportDataFlowFragment.observeExitFlow() {
    // Suspends for as long as the flow emits; handled by mode 0.
    viewModel.navigateBackEvent.collect(ImportFlowEventHandler(this, 0))
}
