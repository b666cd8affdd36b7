/*
 * Runs one daily record analysis through the view model's meal search source and publishes the
 * result to the LiveData that owns this scope. The function suspends until the analysis returns,
 * and only after that does it touch view model state.
 */
package app.planner.tallaria

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog

/**
 * Requests the daily record analysis, then clears the pending meal items and the
 * daily record before emitting the response.
 */
internal suspend fun LiveDataScope<Response>.DailyRecordAnalysisEmitter(
    viewModel: TallariaLogViewModel,
    dailyRecord: DailyRecord,
    breakfastItems: ArrayList<MealLog>,
    lunchItems: ArrayList<MealLog>,
    dinnerItems: ArrayList<MealLog>,
    snackItems: ArrayList<MealLog>,
    extraItems: ArrayList<MealLog>,
    dailyRecordTemplateId: List<*>?,
    forceRefresh: Boolean,
    selectedDayDate: String,
) {

        // All nine arguments pass through unchanged and in order. If this call throws, the
        // clearing and emit below are skipped, so the view model keeps its items and record.
        val response = viewModel.mealSearchSource.analyzeDailyRecord(
            dailyRecord,
            breakfastItems,
            lunchItems,
            dinnerItems,
            snackItems,
            extraItems,
            dailyRecordTemplateId,
            forceRefresh,
            selectedDayDate,
        )
        // Clearing runs whatever the response says, success or failure.
        viewModel.mealItems = emptyList()
        viewModel.dailyRecord = null
        emit(response)
}
