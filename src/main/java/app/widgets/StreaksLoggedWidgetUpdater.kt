package app.widgets

import android.content.Context
import app.ui.requestLogFoodsWidgetUpdate

/** Redraws the logged-days streak widgets (LogFoodsInfoProvider) from the stored streak data. */
object StreaksLoggedWidgetUpdater {
    fun update(context: Context) = requestLogFoodsWidgetUpdate(context)
}
