/*
 * Collects the sheet view model's selectionState into a LogDraftCollector for the same sheet,
 * suspending while collection runs.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet

class CollectDraftSubscription(private val sheet: TallariaLogItemsBottomSheet) {
    suspend fun start() {
        sheet.viewModel().selectionState.collect(LogDraftCollector(sheet))
    }
}
