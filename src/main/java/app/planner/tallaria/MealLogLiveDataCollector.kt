/*
 * Builds the meal logs to submit from the view model's pending items, submits them with the
 * current daily record, and then stores and emits the outcome. Each item is passed through
 * ObjectCopier.deepCopy and cast to MealLog. Only when the share plan view model's isLoading value
 * is true are the items narrowed by its template; a null share plan view model, or any other
 * isLoading value, keeps every item.
 */
package app.planner.tallaria

import androidx.lifecycle.LiveDataScope
import app.sharing.SharePlanViewModel
import app.util.ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import java.util.UUID

/**
 * Copies the pending meal logs, keeps only those whose meal type is in the shared plan
 * template while the shared plan flag is set, submits them and emits the response.
 */
internal suspend fun LiveDataScope<Response>.MealLogLiveDataCollector(
    viewModel: TallariaLogViewModel,
    sharePlanViewModel: SharePlanViewModel?,
    mealTypes: List<String>,
    forceRefresh: Boolean,
    query: String,
) {

        // The selection is cleared first, even when the function returns early for a missing daily
        // record.
        viewModel.selectionState.value = null
        val dailyRecord = viewModel.dailyRecord
        // With no daily record nothing is submitted or emitted, so observers get no value from
        // this run.
        if (dailyRecord == null) return

        val parsed = if (sharePlanViewModel?.isLoading?.value == true) {
            viewModel.mealItems.map { ObjectCopier.deepCopy(it) as MealLog }.filter {
                val template = sharePlanViewModel.dailyRecordTemplateData.value!!
                val templateMealType = template.dailyrecord.mealProgress.meals.map { it.mealTypeModel.id }
                // The template's meal type ids are rebuilt for each item checked. For example, an
                // item with id 2 survives when any template meal has meal type id 2.
                it.id in templateMealType
            }
        } else {
            viewModel.mealItems.map { ObjectCopier.deepCopy(it) as MealLog }
        }
        val response = viewModel.mealDataSource.submitMealLogs(
            parsed,
            dailyRecord!!,
            mealTypes,
            forceRefresh,
            query
        )
        // Meal types are reloaded after the submission and before the response is stored.
        viewModel.defaultMealTypeState.value = viewModel.sessionSource.loadMealTypes()
        UUID.randomUUID().toString()
        // Stores the response whether or not it is a success.
        viewModel.lastRequestState.value = response
        emit(response)
}
