/*
 * Fetches the record for the current date from the widget's repository and always returns a
 * non-null DailyRecord. It returns the stored record when the fetch succeeds with data. Otherwise
 * it returns a dummy built for the user with the stored food version.
 */
package app.widget

import android.content.Context
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidgetSmall
import java.util.Date

/**
 * Retrieves the daily record for today or creates a dummy entry if missing.
 */
internal suspend fun loadDailyRecord(
    small: NextMealWidgetSmall,
    user: User,
    context: Context,
    preferences: AppPreferences,
): DailyRecord {
    val today = Date()
    val response = small.dailyRecordRepository.fetchDailyRecordByDate(today)
    // A Success whose data is null falls back to the same dummy as an Error, so callers never
    // receive null.
    return when (response) {
        is Response.Success<*> -> response.data as DailyRecord? ?: DailyRecord.createDailyRecordDummy(
            Date(),
            user,
            context,
            preferences.currentFoodVersion,
        )
        is Response.Error -> DailyRecord.createDailyRecordDummy(
            Date(),
            user,
            context,
            preferences.currentFoodVersion,
        )
    }
}
