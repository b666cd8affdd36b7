/*
 * Collects the sheet view model's expandedState and passes each value to TallariaStateCollector's
 * fallback branch, chosen here by 2.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet

class CollectPlanStatusSubscription(private val sheet: TallariaLogItemsBottomSheet) {
    suspend fun start() {
        sheet.viewModel().expandedState.collect(
            TallariaStateCollector(sheet, branch = 2)
        )
    }
}
