/*
 * Draws the arc dashboard home-screen widget. Each broadcast first runs ensureInjected, which on
 * the first receipt pulls the two repositories from the app's Hilt component under a
 * double-checked lock and then hands the intent to AppWidgetProvider, which calls onUpdate for
 * update broadcasts. onUpdate starts one Main-dispatcher coroutine per widget id that runs
 * ArcDashboardUpdateCoroutine with this provider, so both repositories are set before any update
 * runs. The companion gives other code updateWidget to trigger a redraw, plus helpers that map an
 * angle on a circle centred in a rectangle to a point and convert dp to pixels.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import android.content.ComponentName

import app.billing.screen.AppUtils
import app.di.AppComponent2
import widgets.ArcDashboardUpdateCoroutine
import widgets.ArcWidgetEntryPoint
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArcDashboardWidgetAndroid : AppWidgetProvider() {
    @Inject lateinit var userSession: UserRepository
    @Inject lateinit var preferences: DailyRecordRepository2

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = userSession
    val dailyRecordRepository: DailyRecordRepository2 get() = preferences

    @Volatile private var initialized = false
    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        ensureInjected(context, intent)
        // The action is read, but no action is handled here.
        when (intent.action) {
        }
    }

    fun ensureInjected(context: Context, intent: Intent) {
        // Double-checked locking: the volatile flag skips the lock once it is set, and the second
        // check inside stops two threads that both saw false from fetching the repositories twice.
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                // The component is cast to ArcWidgetEntryPoint and then to AppComponent2; if it
                // implements neither, this throws ClassCastException and the flag stays false.
                val component = (AppUtils.getHiltComponent(context) as ArcWidgetEntryPoint) as AppComponent2
                userSession = component.createSessionRepository()
                preferences = component.createDataRepository()
                // The flag is set only after both fields are assigned, so a thread that reads true
                // never meets an unassigned lateinit field.
                initialized         = true
            }
        }
        // The super call dispatches the broadcast to onUpdate and the other callbacks, so it has
        // to run after injection.
        super.onReceive(context, intent)
    }

    companion object {
        /** Asks every placed ArcDashboardWidgetAndroid to redraw (an APPWIDGET_UPDATE broadcast with their ids). */
        fun updateWidget(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, ArcDashboardWidgetAndroid::class.java))
            // With no placed widgets, nothing is sent.
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, ArcDashboardWidgetAndroid::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }


        fun pointOnArc(rect: RectF, radius: Float, angleDeg: Float): Pair<Float, Float> {
            val rad = Math.toRadians(angleDeg.toDouble()).toFloat()
            // Angle 0 points right, and because screen y grows downward, angles turn clockwise;
            // e.g. a 100x100 rect at the origin with radius 40 and angle 90 gives about (50, 90).
            return Pair(rect.centerX() + radius * cos(rad), rect.centerY() + radius * sin(rad))
        }

        fun dpToPixels(value: Float, context: Context): Float {
            // The result keeps its fraction, e.g. 8 dp at density 2.0 is 16.0 px.
            return value * context.resources.displayMetrics.density
        }

    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, manager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            // Each id gets its own unscoped Main-thread coroutine, so the updates run
            // independently and onUpdate returns without waiting for any of them.
            CoroutineScope(Dispatchers.Main).launch {
                ArcDashboardUpdateCoroutine(
                    context = context,
                    widget = this@ArcDashboardWidgetAndroid,
                    manager = manager,
                    appWidgetId = appWidgetId
                )()
            }

        }
    }

}
