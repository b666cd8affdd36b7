package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import android.content.ComponentName

import app.billing.screen.AppUtils
import app.di.AppComponent2
import widgets.WeeklyEntryPoint
import app.widget.WeeklyWidgetUpdater
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import utils.ViewUtils
import android.preference.PreferenceManager

class WeeklyCaloriesConsumedWidget : AppWidgetProvider() {
    @Inject lateinit var userSession: DailyRecordRepository2
    @Inject lateinit var preferences: UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    @Volatile private var initialized = false
    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        // Same double-checked injection. It must finish before super.onReceive dispatches
        // onUpdate.
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                val component = (AppUtils.getHiltComponent(context) as WeeklyEntryPoint) as AppComponent2
                userSession = component.createDataRepository()
                preferences = component.createSessionRepository()
                initialized     = true
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // goAsync keeps the broadcast pending until every id is drawn, so the process is not
        // killed while the coroutines below still run.
        val pendingResult = goAsync()
        val jobs = ArrayList<Job>()
        // 2) PARA CADA WIDGET...

        for (appWidgetId in appWidgetIds) {
            // 1) Leemos el idioma guardado
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            Gson()

            // The language is read again for every id, and each id in the batch gets the same
            // localized context. A missing key or a stored null becomes "".
            val lang  = prefs.getString(
                "APP_LANGUAGE",
                ""
            ) ?: ""
            // 2) Aplicamos el Locale
            val localizedCtx = ViewUtils.applyLanguage(context, lang)
            // 3) ¡Usamos Dispatchers.IO y un scope de corrutina!
            jobs += CoroutineScope(Dispatchers.IO).launch {
                // Each id renders in its own IO coroutine. The ids finish in no fixed order, and
                // besides the coroutine below that ends the broadcast when the last one is done,
                // nothing waits for them.
                WeeklyWidgetUpdater(
                    context = localizedCtx,
                    widget = this@WeeklyCaloriesConsumedWidget,
                    manager = appWidgetManager,
                    appWidgetId = appWidgetId
                )()
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            jobs.joinAll()
            pendingResult.finish()
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // A resize repeats the language lookup, so the re-rendered widget uses the app language
        // just as onUpdate does.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        val lang  = prefs.getString(
            "APP_LANGUAGE",
            ""
        ) ?: ""
        // 2) Aplicamos el Locale
        val localizedCtx = ViewUtils.applyLanguage(context, lang)
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                WeeklyWidgetUpdater(
                    context = localizedCtx,
                    widget = this@WeeklyCaloriesConsumedWidget,
                    manager = appWidgetManager,
                    appWidgetId = appWidgetId
                )()
            } finally {
                pendingResult.finish()
            }
        }
    }



    companion object {
        /** Asks every placed WeeklyCaloriesConsumedWidget to redraw (an APPWIDGET_UPDATE broadcast with their ids). */
        fun updateWidget(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, WeeklyCaloriesConsumedWidget::class.java))
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, WeeklyCaloriesConsumedWidget::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
