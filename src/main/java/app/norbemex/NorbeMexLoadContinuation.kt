/*
 * Loads the user and today's record into the provider on the caller's dispatcher, then switches to
 * the main thread to build the widget once both loads have finished.
 */
package app.norbemex

import android.appwidget.AppWidgetManager
import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAndUpdateWidget(
    provider: NorbeMexProvider,
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    provider.currentUser = provider.loadUser()

    provider.currentDailyRecord = provider.loadTodayRecord()

    withContext(Dispatchers.Main) {
        createNorbeMex(provider, context, appWidgetManager, appWidgetId)
    }
}
