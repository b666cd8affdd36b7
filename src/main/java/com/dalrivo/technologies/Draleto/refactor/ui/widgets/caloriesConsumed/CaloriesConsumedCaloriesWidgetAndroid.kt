/*
 * Runs the calories widget. onReceive fetches the data and session repositories from the Hilt
 * component once, under a double-checked lock, before AppWidgetProvider routes the broadcast to
 * onUpdate or onAppWidgetOptionsChanged. Both callbacks launch one IO coroutine per widget id that
 * runs CaloriesWidgetUpdateCoroutine with this provider, which reads the repositories through
 * userRepository and dailyRecordRepository. Other code redraws every placed instance through
 * updateWidget, while buildArcSegment and dpToPixels are pure helpers for placing radial segments
 * on an arc in pixel space.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import android.content.ComponentName

import app.billing.screen.AppUtils
import app.di.AppComponent2
import widgets.CaloriesWidgetEntryPoint
import widgets.CaloriesWidgetUpdateCoroutine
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

class CaloriesConsumedCaloriesWidgetAndroid : AppWidgetProvider() {
    /**
     * This field holds the DailyRecordRepository2 from createDataRepository, and preferences holds
     * the UserRepository from createSessionRepository; the getters expose them by type.
     */
    @Inject lateinit var userSession:         DailyRecordRepository2
    @Inject lateinit var preferences:         UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    @Volatile private var initialized = false
    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        // Double-checked locking: the volatile read skips the lock after injection, and the inner
        // check keeps two racing threads from fetching twice.
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                // If the Hilt component implements neither type, the cast throws
                // ClassCastException and the flag stays false, so the next broadcast tries again.
                val component = (AppUtils.getHiltComponent(context) as CaloriesWidgetEntryPoint) as AppComponent2
                userSession = component.createDataRepository()
                preferences = component.createSessionRepository()

                // The flag is written after both fields, so any thread that reads true also sees
                // them assigned.
                initialized     = true
            }
        }
        // The super call dispatches to onUpdate and onAppWidgetOptionsChanged, which read the
        // repositories, so it has to come after injection.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 2) PARA CADA WIDGET...
        for (appWidgetId in appWidgetIds) {
            // 3) ¡Usamos Dispatchers.IO y un scope de corrutina!
            CoroutineScope(Dispatchers.IO).launch {
                // Each id draws in its own coroutine on a fresh IO scope; none is awaited, so the
                // ids finish in no fixed order.
                CaloriesWidgetUpdateCoroutine(
                    context = context,
                    widget = this@CaloriesConsumedCaloriesWidgetAndroid,
                    manager = appWidgetManager,
                    appWidgetId = appWidgetId
                )()
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // The super call runs before the redraw is launched for this id.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // An options change redraws only this id with the same loader as onUpdate, and newOptions
        // is not handed on.
        CoroutineScope(Dispatchers.IO).launch {
            CaloriesWidgetUpdateCoroutine(
                context = context,
                widget = this@CaloriesConsumedCaloriesWidgetAndroid,
                manager = appWidgetManager,
                appWidgetId = appWidgetId
            )()
        }
    }


    companion object {
        /** Asks every placed CaloriesConsumedCaloriesWidgetAndroid to redraw (an APPWIDGET_UPDATE broadcast with their ids). */
        fun updateWidget(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, CaloriesConsumedCaloriesWidgetAndroid::class.java))
            // No placed instances means no broadcast is sent.
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, CaloriesConsumedCaloriesWidgetAndroid::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }


        // Calcula un arc segement usando dos radios hipoteticos:
        fun buildArcSegment(
            cx: Float,
            cy: Float,
            angleDeg: Float,
            baseRadius: Float,
            radialOffsetPx: Float,
            widthPx: Float
        ): Pair<PointF, PointF> {
            val angleRad = Math.toRadians(angleDeg.toDouble()).toFloat()
            val cosA = cos(angleRad)
            val sinA = sin(angleRad)

            // The segment starts radialOffsetPx beyond baseRadius and runs widthPx further along
            // the same ray; a negative offset moves it inward.
            val innerRadius = baseRadius + radialOffsetPx
            val outerRadius = innerRadius + widthPx

            // Punto “interno” del segmento
            val innerX = cx + innerRadius * cosA
            // Because screen y grows downward, 90 degrees points straight down: cx 100, cy 100,
            // angle 90, baseRadius 40, offset 0 and width 10 give about (100, 140) and (100, 150).
            val innerY = cy + innerRadius * sinA

            // Punto “externo” del segmento
            val outerX = cx + outerRadius * cosA
            val outerY = cy + outerRadius * sinA

            // The first point is the inner end and the second the outer end.
            return Pair(
                PointF(innerX, innerY),
                PointF(outerX, outerY)
            )
        }


        /**
         * Convierte dp a píxeles.
         */
        fun dpToPixels(value: Float, context: Context): Int {
            // The fraction is dropped by truncation, e.g. 3 dp at density 2.625 is 7.875 and is
            // returned as 7.
            return (value * context.resources.displayMetrics.density).toInt()
        }

    }


}
