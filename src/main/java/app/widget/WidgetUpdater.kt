package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidgetSmall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coordinates loading of user and daily record data before rendering the widget.
 */
internal suspend fun updateWidget(
    context: Context,
    small: NextMealWidgetSmall,
    bundle: Bundle,
    manager: AppWidgetManager,
    widgetId: Int,
) {
    // Without a user nothing is rendered, and the widget keeps whatever it showed before.
    val user = withContext(Dispatchers.IO) {
        loadUser(small)
    } ?: return

    // This is set before the daily record load and the render that follow.
    UserSession.user = user

    val preferences = AppPreferences(context)
    val daily = withContext(Dispatchers.IO) {
        loadDailyRecord(small, user, context, preferences)
    }

    // Rendering runs on Main only after both IO loads have finished.
    withContext(Dispatchers.Main) {
        UpdateChangeCoroutine(
            context,
            bundle,
            manager,
            widgetId,
            small,
            daily,
            user,
        )
    }
}
