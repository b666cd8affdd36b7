/*
 * Rebuilds the meal rows for one daily record page and merges them into the shared mealItems list.
 * run does nothing while the drag flag is set. It falls back to a default record when the given
 * one has no meals, and writes to the list as little as it can.
 */
package app.plan2

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.database.migrations.AppPreferences
import app.meals.buildMealRows
import app.plan.banner.MealItem2
import app.plan.banner.PlanUiState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal class DailyRecordPageSync(
    private val dailyRecord: DailyRecord,
    private val user: User,
    private val planUiState: PlanUiState,
    private val context: Context,
    private val settings: AppPreferences,
    private val mealItems: androidx.compose.runtime.snapshots.SnapshotStateList<MealItem2>,
    private val isDraggingState: MutableState<Boolean>
) {
    suspend fun run() {
        if (DailyRecordPager.readBoolean(isDraggingState)) {
            Log.d("PlanScreen", "launch effect currentDailyRecordPage - MealItems skipped - dragging")
            return
        }
        Log.d("PlanScreen", "launch effect currentDailyRecordPage - MealItems")

        // A record with an empty meal list counts as missing, so a default is built from the user,
        // the plan date and the stored current calories.
        val currentRecord = if (dailyRecord.mealProgress.meals.isEmpty()) null else dailyRecord
        val plan = planUiState

        val baseRecord = currentRecord ?: DailyRecord.createDailyRecordDefault(
            user = user,
            date = plan.date,
            context = context,
            currentCalories = settings.getCurrentCalories()
        )

        val mealRowsResult = buildMealRows(user, baseRecord)
        mealItems.let { list ->
            if (list.isEmpty()) {
                list.addAll(mealRowsResult)
            } else if (list.size != mealRowsResult.size) {
                list.clear()
                list.addAll(mealRowsResult)
            } else {
                for (index in mealRowsResult.indices) {
                    val current = list[index]
                    val newValue = mealRowsResult[index]
                    if (current != newValue) {
                        list[index] = newValue
                    }
                }
            }
        }
    }
}
