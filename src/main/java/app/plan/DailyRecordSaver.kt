package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.meal.sync.MacroStatsUpdateCoroutine

/**
 * Returns Error only if building the updated copy throws. Failures inside the launched save never
 * reach the returned Response.
 */
internal suspend fun DailyRecordSaver(
    viewModel: PlanViewModel,
    record: DailyRecord,
    amount: Double,
): Response<Boolean> {
    val context = viewModel.dailyRecordRepository
    val old = record
    return try {
        // The meal progress takes over the record's nutrient progress and its calories
        val up = old.nutrientsProgress
        val updated = old.copy(
            mealProgress = old.mealProgress.copy(calories = up!!.calories, nutrientsProgress = up),
        )

        // Persisting runs in the background; the caller only learns that it was started
        val scope = CoroutineScope(Dispatchers.IO)
        // This scope is not tied to the caller, so the save keeps running after this function
        // returns.
        scope.launch {
            MacroStatsUpdateCoroutine(old, context, updated)
        }

        Response.Success(true)
    } catch (tr: Exception) {
        Response.Error(tr)
    }
}
