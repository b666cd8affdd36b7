/*
 * Asks the view model's record repository to insert a daily record for the given date. Success is
 * ignored and an error is logged with its failure.
 */
package app.mealplan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

suspend fun insertDailyRecordCoroutine(viewModel: MealPlanBuilderViewModel, date: Date?) {
    when (val result = viewModel.recordRepository.insertNewDailyRecord("meal_plan_builder_view_model_insert_new_daily_record", date)) {
        is Response.Success<*> -> {}
        is Response.Error -> Log.e("PlanAdapter", "fail insertNewDailyRecordWithLastDailyRecord", result.failure)
    }
}
