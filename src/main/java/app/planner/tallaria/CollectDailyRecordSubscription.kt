/*
 * Collects the sheet view model's focusState and passes each value to TallariaStateCollector's
 * branch 1 handling.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet

class CollectDailyRecordSubscription(private val sheet: TallariaLogItemsBottomSheet) {
    suspend fun start() {
        sheet.viewModel().focusState.collect(
            TallariaStateCollector(sheet, branch = 1)
        )
    }
}
