package app.streak

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Redraws the perfect-days streak widgets from the stored streak data: sends the widget update
 * broadcast to every placed widget of the provider, or nothing when none is placed.
 */
object StreakPerfectWidgetUpdater {
    private const val PROVIDER =
        "com.dalrivo.technologies.Draleto.refactor.ui.widgets.streak.PerfectDaysInfoProvider"

    fun update(context: Context) {
        val component = ComponentName(context.packageName, PROVIDER)
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(component) ?: return
        if (ids.isEmpty()) return
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }
}
