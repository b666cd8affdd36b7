package widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.widget.ArcDailyRecordLoader
import app.widget.ArcUserLoader
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.ArcDashboardWidgetAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Redraws one arc dashboard widget: the user and today's record load on IO (ArcUserLoader,
 * ArcDailyRecordLoader), the arc renders on Main. Without a user the widget keeps what it showed.
 */
class ArcDashboardUpdateCoroutine(
    private val context: Context,
    private val widget: ArcDashboardWidgetAndroid,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() {
        val user = withContext(Dispatchers.IO) { ArcUserLoader(widget).run() } ?: return
        UserSession.currentUser = user
        val record = withContext(Dispatchers.IO) {
            ArcDailyRecordLoader(widget, user, context, AppPreferences(context)).run()
        }
        withContext(Dispatchers.Main) {
            CaloriesWidgetViews.render(context, manager, appWidgetId, R.layout.widget_arc_dashboard, record, user, remaining = false, arc = true)
        }
    }
}
