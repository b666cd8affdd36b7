/*
 * Runs the small calories widget. onReceive injects the data and session repositories once from
 * the Hilt component under a double-checked lock, then lets AppWidgetProvider dispatch the
 * broadcast. onUpdate launches one IO coroutine per id that runs UpdateCaloriesWidgetCoroutine
 * with this provider, which reads the repositories through the two getters. The companion triggers
 * a redraw of every placed instance through updateWidget and turns an amount and a goal into a
 * whole percentage clamped to 0–100.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import android.content.ComponentName

import app.billing.screen.AppUtils
import app.di.AppComponent2
import widgets.CaloriesSmallEntryPoint
import app.widget.UpdateCaloriesWidgetCoroutine
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaloriesConsumedCaloriesSmallWidget : AppWidgetProvider() {
    /**
     * This field holds the DailyRecordRepository2 and preferences holds the UserRepository; the
     * getters map each one to the name of its type.
     */
    @Inject lateinit var userSession: DailyRecordRepository2
    @Inject lateinit var preferences: UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    @Volatile private var initialized = false
    private val lock = Any()
    override fun onReceive(context: Context, intent: Intent) {
        // The volatile flag skips the lock once it is set, and the inner re-check keeps a racing
        // thread from injecting twice.
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                val component = (AppUtils.getHiltComponent(context) as CaloriesSmallEntryPoint) as AppComponent2
                userSession = component.createDataRepository()
                preferences = component.createSessionRepository()
                // The flag is assigned after both fields, so a reader that sees true finds them
                // set.
                initialized     = true
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        manager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            // Each id renders in its own unscoped IO coroutine, and none of them is awaited before
            // onUpdate returns.
            CoroutineScope(Dispatchers.IO).launch {
                UpdateCaloriesWidgetCoroutine(
                    context = context,
                    widget = this@CaloriesConsumedCaloriesSmallWidget,
                    manager = manager,
                    appWidgetId = appWidgetId
                )()
            }
        }
    }

    companion object {
        /** Asks every placed CaloriesConsumedCaloriesSmallWidget to redraw (an APPWIDGET_UPDATE broadcast with their ids). */
        fun updateWidget(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, CaloriesConsumedCaloriesSmallWidget::class.java))
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, CaloriesConsumedCaloriesSmallWidget::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }

        fun computePercent(
            value: Double,
            max: Double
        ): Int {
            // A zero or negative goal yields 0, which avoids dividing by zero or flipping the
            // sign.
            if (max <= 0.0) return 0
            // roundToInt rounds to nearest, e.g. 1234 of 2000 is 61.7, giving 62, and 2500 of 2000
            // is 125; a NaN value makes roundToInt throw.
            val raw = (value / max * 100).roundToInt()
            // Overshoot is capped at 100 and negative amounts are raised to 0.
            return raw.coerceIn(0, 100)
        }

        /** The same percentage for whole values (the rounded amounts the widget shows). */
        fun computePercent(value: Int, max: Int): Int = computePercent(value.toDouble(), max.toDouble())
    }
}
