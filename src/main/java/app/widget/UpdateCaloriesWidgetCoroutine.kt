/*
 * Runs one refresh of a single calorie widget instance. It loads the user on the IO dispatcher,
 * loads today's record, then renders on the main dispatcher. The user must come first, because the
 * record's fallback dummy is built from it.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesSmallWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCaloriesWidgetCoroutine(
    private val context: Context,
    private val widget: CaloriesConsumedCaloriesSmallWidget,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() = update()

    suspend fun update() {
        // A null user ends the update with no render, so the widget keeps its last views.
        val user = withContext(Dispatchers.IO) {
            FetchUserCoroutine(widget).fetch()
        } ?: return

        // Each successful refresh publishes the fetched user to the shared UserSession.
        UserSession.currentUser = user

        // These preferences are created fresh per update and only supply the food version for a
        // dummy record.
        val cloudPrefs = AppPreferences(context)
        val daily = withContext(Dispatchers.IO) {
            FetchDailyRecordCoroutine(widget, user, context, cloudPrefs).fetch()
        }

        withContext(Dispatchers.Main) {
            RenderCaloriesWidgetCoroutine(
                context, widget, manager, appWidgetId, daily, user
            ).render()
        }
    }
}
