/*
 * Loads today's daily record for the calorie widget and always returns a record. A successful
 * response without data and an error response both fall back to a dummy record, built from the
 * given user, the context and the current food version held by the preferences object.
 */
package app.widget

import android.content.Context
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesSmallWidget
import java.util.Date

class FetchDailyRecordCoroutine(
    private val widget: CaloriesConsumedCaloriesSmallWidget,
    private val user: User,
    private val context: Context,
    private val targetsProvider: AppPreferences,
) {
    suspend fun fetch(): DailyRecord {
        // Each fallback branch calls Date() again, so a dummy's date is taken slightly after the
        // date used for the query.
        return widget.dailyRecordRepository.fetchDailyRecordByDate(Date()).let { res ->
            when (res) {
                is Response.Success -> res.data ?: DailyRecord.createDailyRecordDummy(
                    date = Date(), user = user, context = context,
                    currentFoodVersion = targetsProvider.currentFoodVersion
                )
                is Response.Error -> DailyRecord.createDailyRecordDummy(
                    date = Date(), user = user, context = context,
                    currentFoodVersion = targetsProvider.currentFoodVersion
                )
            }
        }
    }
}
