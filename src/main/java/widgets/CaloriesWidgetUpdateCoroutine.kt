package widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesWidgetAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Redraws one CaloriesConsumedCaloriesWidgetAndroid from the stored user and today's record: loads on IO, renders on Main. Without
 * a user the widget keeps what it showed.
 */
class CaloriesWidgetUpdateCoroutine(
    private val context: Context,
    private val widget: CaloriesConsumedCaloriesWidgetAndroid,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() {
        val user = withContext(Dispatchers.IO) { widget.userRepository.getUser() } ?: return
        UserSession.currentUser = user
        val record = withContext(Dispatchers.IO) {
            CaloriesWidgetViews.loadToday(widget.dailyRecordRepository, user, context, AppPreferences(context))
        }
        withContext(Dispatchers.Main) {
            CaloriesWidgetViews.render(context, manager, appWidgetId, R.layout.widget_calories_consumed, record, user, remaining = false, arc = false)
        }
    }
}
