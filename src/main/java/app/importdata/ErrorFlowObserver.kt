package app.importdata

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment

/** Collects the view model's success message event. */
internal suspend fun ImportDataFlowFragment.observeErrorFlow() {
    // Mode 1 shows the success message and starts resetImportFlagAndSync.
    viewModel.successMessageEvent.collect(ImportFlowEventHandler(this, 1))
}
