/*
 * Fetches today's daily record from the widget's repository and never returns null: a missing or
 * failed fetch is replaced by a dummy record.
 */
package app.widget

import android.content.Context
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.ArcDashboardWidgetAndroid
import java.util.Date

class ArcDailyRecordLoader(
    private val widget: ArcDashboardWidgetAndroid,
    private val user: User,
    private val context: Context,
    private val helper: AppPreferences,
) {
    suspend fun run(): DailyRecord {
        val response = widget.dailyRecordRepository.fetchDailyRecordByDate(Date())
        // Success with null data and Error take the same path, creating the dummy from the current
        // date, the user, the context and the stored food version.
        return when (response) {
            is Response.Success -> response.data ?: DailyRecord.createDailyRecordDummy(Date(), user, context, helper.getCurrentFoodVersion())
            is Response.Error -> DailyRecord.createDailyRecordDummy(Date(), user, context, helper.getCurrentFoodVersion())
        }
    }
}
