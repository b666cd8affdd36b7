package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet

/**
 * Suspends while collecting tallariaTrigger; every value goes to collector branch 0.
 */
class CollectMealLogsSubscription(private val sheet: TallariaLogItemsBottomSheet) {
    suspend fun start() {
        sheet.mPlanViewmodel.tallariaTrigger.collect(
            TallariaStateCollector(sheet, branch = 0)
        )
    }
}
