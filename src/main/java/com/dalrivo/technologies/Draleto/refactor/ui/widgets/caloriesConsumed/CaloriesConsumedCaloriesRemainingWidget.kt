/*
 * Runs the calories-remaining widget. On the first broadcast, onReceive fetches a data repository
 * and a session repository from the Hilt component under a double-checked lock, then lets
 * AppWidgetProvider route the intent. Both onUpdate and onAppWidgetOptionsChanged launch one IO
 * coroutine per widget id that runs CaloriesRemainingUpdateCoroutine with this provider, which
 * reads the repositories through userRepository and dailyRecordRepository. The companion holds
 * updateWidget to trigger a redraw from elsewhere, a helper that returns the two ends of a radial
 * segment on an arc, and a truncating dp-to-pixel conversion.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import android.content.ComponentName

import app.billing.screen.AppUtils
import app.di.AppComponent2
import widgets.CaloriesRemainingEntryPoint
import widgets.CaloriesRemainingUpdateCoroutine
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaloriesConsumedCaloriesRemainingWidget : AppWidgetProvider() {
    /**
     * This field holds the DailyRecordRepository2 from createDataRepository, and preferences holds
     * the UserRepository; the getters below expose each one under the name of its type.
     */
    @Inject lateinit var userSession:         DailyRecordRepository2
    @Inject lateinit var preferences:         UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    @Volatile private var initialized = false
    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        // The volatile flag skips the lock after the first receipt, and the inner check stops a
        // second thread from fetching the repositories again.
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                val component = (AppUtils.getHiltComponent(context) as CaloriesRemainingEntryPoint) as AppComponent2
                userSession = component.createDataRepository()
                preferences = component.createSessionRepository()

                // The flag is set last, so a true read means both lateinit fields are assigned.
                initialized     = true
            }
        }
        // The super call routes update and options broadcasts to the callbacks below, so it runs
        // only after injection.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            // Each id draws in its own unscoped IO coroutine, and onUpdate returns without waiting
            // for any of them.
            CoroutineScope(Dispatchers.IO).launch {
                CaloriesRemainingUpdateCoroutine(context = context, widget = this@CaloriesConsumedCaloriesRemainingWidget, manager = manager, appWidgetId = id)()

            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A size or option change redraws only this id, with the same loader as onUpdate;
        // newOptions is not passed on.
        CoroutineScope(Dispatchers.IO).launch {
            CaloriesRemainingUpdateCoroutine(
                context = context,
                widget = this@CaloriesConsumedCaloriesRemainingWidget,
                manager = appWidgetManager,
                appWidgetId = appWidgetId
            )()

        }
    }

    companion object {
        /** Asks every placed CaloriesConsumedCaloriesRemainingWidget to redraw (an APPWIDGET_UPDATE broadcast with their ids). */
        fun updateWidget(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, CaloriesConsumedCaloriesRemainingWidget::class.java))
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, CaloriesConsumedCaloriesRemainingWidget::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }

        fun buildArcSegment(
            cx: Float,
            cy: Float,
            angleDeg: Float,
            baseRadius: Float,
            radialOffsetPx: Float,
            widthPx: Float
        ): Pair<PointF, PointF> {
            val rad = Math.toRadians(angleDeg.toDouble()).toFloat()
            val cosA = cos(rad);
            val sinA = sin(rad)
            // r1 is the inner end and r2 the outer end along the same ray from (cx, cy); e.g.
            // angle 0, baseRadius 50, offset 4 and width 6 give (cx+54, cy) and (cx+60, cy).
            val r1 = baseRadius + radialOffsetPx
            val r2 = r1 + widthPx
            val p1 = PointF(cx + r1 * cosA, cy + r1 * sinA)
            val p2 = PointF(cx + r2 * cosA, cy + r2 * sinA)
            return Pair(p1, p2)
        }

        fun dpToPixels(value: Float, context: Context): Int {
            // toInt truncates toward zero, e.g. 10 dp at density 2.625 is 26.25 and is returned as
            // 26.
            return (value * context.resources.displayMetrics.density).toInt()
        }

    }

}
