package app.healthconnect2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * The calories widgets DailyRecordSyncManager refreshes after a record is saved:
 * CaloriesConsumedCaloriesWidgetAndroid, ArcDashboardWidgetAndroid,
 * CaloriesConsumedCaloriesRemainingWidget, WeeklyCaloriesConsumedWidget and
 * CaloriesConsumedCaloriesSmallWidget, in that order. Each gets what its companion updateWidget
 * sends: when widgets of it are placed, one APPWIDGET_UPDATE broadcast with their ids.
 *
 * The providers are named by class name, so the sync does not depend on their classes: they take
 * their repositories from AppComponent2, which itself builds this sync, and that cycle kept the
 * sync (and everything using it) out of the build.
 */
object CaloriesWidgets {

    private const val WIDGETS_PACKAGE = "com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed"

    private val PROVIDERS = listOf(
        "CaloriesConsumedCaloriesWidgetAndroid",
        "ArcDashboardWidgetAndroid",
        "CaloriesConsumedCaloriesRemainingWidget",
        "WeeklyCaloriesConsumedWidget",
        "CaloriesConsumedCaloriesSmallWidget"
    )

    /** Asks every placed calories widget to redraw; providers with no placed widget are skipped. */
    fun updateAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        for (provider in PROVIDERS) {
            val component = ComponentName(context, "$WIDGETS_PACKAGE.$provider")
            val ids = manager.getAppWidgetIds(component)
            if (ids.isEmpty()) continue
            context.sendBroadcast(
                Intent()
                    .setComponent(component)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
