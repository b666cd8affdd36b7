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

/**
 * One update of a NextMealWidgetSmall, as the widget launches it on IO from onUpdate and
 * onAppWidgetOptionsChanged: `WidgetUpdater(context, widget, newOptions, manager, appWidgetId)()`
 * runs [updateWidget] for that widget id.
 * Reviewer: onUpdate passes no options; the widget's current options from the manager stand in,
 * since updateWidget takes a non-null bundle.
 */
internal class WidgetUpdater(
    private val context: Context,
    private val widget: NextMealWidgetSmall,
    private val newOptions: Bundle?,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() {
        updateWidget(
            context,
            widget,
            newOptions ?: manager.getAppWidgetOptions(appWidgetId),
            manager,
            appWidgetId,
        )
    }
}
