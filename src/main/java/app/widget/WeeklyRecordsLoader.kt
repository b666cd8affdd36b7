/*
 * Loads this week's stored daily records for the weekly widget. The range from DateUtils.weekRange
 * is queried from start of day to end of day. A non-empty result goes through
 * DailyRecord.fillEmptyDailyRecords with the user's ID and current food version, and an empty
 * result or an error gives an empty list.
 */
package app.widget

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.WeeklyCaloriesConsumedWidget
import java.util.Date
import app.weight.data.DateUtils

class WeeklyRecordsLoader(
    private val widget: WeeklyCaloriesConsumedWidget,
    private val user: User,
    private val helper: AppPreferences,
) {
    suspend fun run(): List<DailyRecord> {
        // start and end of the current week, widened to whole days
        val (start, end) = DateUtils.weekRange(Date())
        // GUESS: observeChanges = true read as justFetchLocalDb = true (the widget reads the stored week).
        val response = widget.dailyRecordRepository.fetchDailyRecordsInRange(
            justFetchLocalDb = true,
            startDate = DateUtils.startOfDay(start),
            endDate = DateUtils.endOfDay(end),
        )
        // WeeklyWidgetUpdater stops before rendering when this list is empty, so both empty data
        // and Error lead to no widget update.
        return when (response) {
            is Response.Success -> {
                if (response.data.isNotEmpty()) {
                    DailyRecord.fillEmptyDailyRecords(
                        response.data ?: emptyList(),
                        false,
                        user.userID,
                        currentFoodVersion = helper.getCurrentFoodVersion(),
                    )
                } else {
                    emptyList()
                }
            }
            is Response.Error -> emptyList()
        }
    }
}
