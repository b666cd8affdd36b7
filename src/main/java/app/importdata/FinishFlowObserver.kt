package app.importdata

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment

/** Collects the view model's finish-activity event. */
internal suspend fun ImportDataFlowFragment.observeFinishFlow() {
    // Mode 2 sets result code 21 and then finishes the host activity.
    viewModel.finishActivityEvent.collect(ImportFlowEventHandler(this, 2))
}
