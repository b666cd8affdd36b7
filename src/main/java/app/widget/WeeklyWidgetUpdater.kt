/*
 * Refreshes one weekly calories widget instance by loading the user, today's record and the week's
 * records on the IO dispatcher, then rendering on the main dispatcher. The user is loaded first
 * because both record loaders need it, and it is stored in UserSession before they run.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.WeeklyCaloriesConsumedWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeeklyWidgetUpdater(
    private val context: Context,
    private val widget: WeeklyCaloriesConsumedWidget,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() = run()

    suspend fun run() {
        val user = withContext(Dispatchers.IO) { WeeklyUserLoader(widget).run() } ?: return
        UserSession.user = user

        val helper = AppPreferences(context)
        val dailyRecord = withContext(Dispatchers.IO) { WeeklyDailyRecordLoader(widget, user, context, helper).run() }
        val records = withContext(Dispatchers.IO) { WeeklyRecordsLoader(widget, user, helper).run() }

        // Without weekly records the renderer is never called.
        if (records.isEmpty()) return
        withContext(Dispatchers.Main) {
            WeeklyCaloriesRenderer(widget, context, manager, appWidgetId, dailyRecord, user, records).run()
        }
    }
}
