/*
 * A home-screen widget provider that draws a water-intake gauge from the values returned by
 * AppPreferences.getNorbeMexData, and routes increment, decrement and open-app taps back to itself
 * or to SplashActivity. Updates, the two water actions and size changes each launch a coroutine
 * that calls the companion's updateWidget for one widget id. updateWidget either runs a 245 ms
 * ValueAnimator from lastPercentage to the current percentage, handing the views to
 * NorbeMexAnimationUpdater and NorbeMexAnimationListener, or sets the final positions and texts at
 * once and pushes them. The companion maps animators and jobs by widget id, shared by every
 * provider instance, and the repository loaders cache a user and today's record.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.water

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import dailyrecord.creatingDailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import settings.WidgetSettings
import app.meal.sync.SaveDailyRecordUseCase
import utils.localizedContext
import utils.setWidgetLoading
import norbemex.BaseWidgetProvider
import norbemex.NorbeMexAnimationListener
import app.norbemex.NorbeMexAnimationUpdater
import java.util.Date
import kotlin.math.roundToInt
import android.preference.PreferenceManager
import app.utils.AppUtils

class NorbeMexProvider : BaseWidgetProvider(0) {
    /**
     * The lateinit repository and settings fields must be assigned before loadUser,
     * loadTodayRecord or loadDailyRecordForDate run, or reading them throws.
     */
    lateinit var userRepository: UserRepository
    lateinit var dailyRecordRepository: DailyRecordRepository2
    lateinit var widgetSettings: WidgetSettings
    lateinit var dataSync: SaveDailyRecordUseCase

    private var currentUser: User? = null
    /**
     * Internal, so other code in the module can read or preset it; once it is non-null,
     * loadTodayRecord returns it without fetching.
     */
    internal var currentDailyRecord: DailyRecord? = null

    private suspend fun loadUser(): User? {
        // Si ya lo cargaste, no lo vuelvas a pedir
        currentUser?.let { return it }

        // A null from the repository leaves currentUser unset, so the next call asks the
        // repository again.
        val localUser = userRepository.getUser() ?: return null
        currentUser = localUser
        return currentUser
    }

    /**
     * Fetches the record for the current Date(); a successful empty fetch creates one through
     * creatingDailyRecord, and an error from either call yields null.
     */
    internal suspend fun loadTodayRecord(): DailyRecord? {
        currentDailyRecord?.let { return it }

        val localRecord = when (val response = dailyRecordRepository.fetchDailyRecordByDate(
            date = Date()
        )) {

            is Response.Success -> response.data ?: run {
                // No hay registro pero la API funcionó
                when (val createResponse = creatingDailyRecord(
                    repository = dailyRecordRepository,
                    date = Date(),
                    tag = "water_widget_fetch_daily_record_create_today"
                )) {
                    is Response.Success<*> -> {
                        createResponse.data?.dailyRecord.also {
                            currentDailyRecord = createResponse.data!!.dailyRecord
                        }
                    }
                    is Response.Error -> {
                        null
                    }
                }

            }

            is Response.Error -> {
                null
            }
        }

        // A null result is stored too, but the early return only fires on non-null, so a failed
        // load is retried on the next call.
        currentDailyRecord = localRecord
        return currentDailyRecord
    }

    /**
     * Same fetch-or-create flow as loadTodayRecord, but for any date and without touching
     * currentDailyRecord.
     */
    suspend fun loadDailyRecordForDate(date: Date): DailyRecord? {
        val record = when (val response = dailyRecordRepository.fetchDailyRecordByDate(date = date)) {

            is Response.Success -> response.data ?: run {
                // No hay registro pero la API funcionó
                when (val createResponse = creatingDailyRecord(
                    repository = dailyRecordRepository,
                    date = date,
                    tag = "water_widget_prepare_daily_record_create_by_date"
                )) {
                    is Response.Success<*> -> createResponse.data?.dailyRecord
                    is Response.Error -> null
                }
            }

            is Response.Error -> {
                null
            }
        }

        val totalWaterMl: Double? = null
        val containerWaterMl: Double? = null

        if (record != null && totalWaterMl != null && containerWaterMl != null && containerWaterMl > 0) {
            val consumedContainers = (totalWaterMl / containerWaterMl).roundToInt()
            record.waterProgress?.consumedNumberOfContainers = if (consumedContainers < 0) 0 else consumedContainers
        }
        return record
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each widget id gets its own coroutine on Dispatchers.IO; the scope is not kept, so
        // nothing here cancels these jobs.
        for (appWidgetId in appWidgetIds) {
            CoroutineScope(
                Dispatchers.IO
            ).launch {
                updateWidget(
                    this@NorbeMexProvider,
                    context,
                    appWidgetManager,
                    appWidgetId
                )
            }
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        // Calling super first lets the base class handle the standard widget broadcasts before the
        // custom actions are checked.
        super.onReceive(context, intent)

        Log.d("norbeMexProvider", "onReceive Water Widget")
        val action = intent.action
        // Only the two water actions are handled; this method does not change any stored value
        // itself, it redraws from whatever the preferences hold.
        if ("com.example.app.ACTION_INCREMENT_WATER" == action || "com.example.app.ACTION_DECREMENT_WATER" == action) {
            // Without the extra, appWidgetId becomes INVALID_APPWIDGET_ID and the redraw targets
            // that id.
            val appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            val prefs = AppPreferences(context)
            setWidgetLoading(context, true)

            // Cancelar job anterior si existe
            val existingJob = pendingJobs[appWidgetId]
            // Cancels a job stored for this widget in the companion's pendingJobs map, if one
            // exists.
            existingJob?.cancel()

            val data = prefs.getNorbeMexData()
            // Returns only when data exists and isLogged is false; null data falls through, and
            // updateWidget then returns without drawing.
            if (data != null && !data.isLogged) return

            // Unlike the other entry points, this redraw runs on the main dispatcher.
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                updateWidget(
                    this@NorbeMexProvider,
                    context,
                    AppWidgetManager.getInstance(context),
                    appWidgetId
                )
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        // A size or options change redraws only the affected widget.
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            updateWidget(
                this@NorbeMexProvider,
                context,
                appWidgetManager,
                appWidgetId
            )

        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Reads the JSON string stored under "NorbeMexData" in the default shared preferences,
        // with "" when the key is absent.
        val json = prefs.getString("NorbeMexData", "")
        val gson = Gson()
        val data: NorbeMexData? = gson.c(NorbeMexData::class.java, json)
        // The zero is written only to the object returned by gson.c.
        data?.waterPercentage = 0f
    }

    companion object {
        /**
         * Keyed by widget id, so a new redraw can cancel the animation still running for the same
         * widget.
         */
        private val animators = mutableMapOf<Int, ValueAnimator>()
        private val pendingJobs = mutableMapOf<Int, Job>()

        /**
         * Builds a fresh RemoteViews on every call; with no stored data it returns before setting
         * any view.
         */
        private fun updateWidget(
            provider: NorbeMexProvider,
            context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int
        ) {
            val views =
                RemoteViews(context.packageName, R.layout.widget_water_custom)
            val prefs = AppPreferences(context)
            val lang = prefs.getAppLanguage()
            // Strings below come from this context so they follow the language saved in the app's
            // preferences, not only the system locale.
            val localizedContext = localizedContext(context, lang)

            val data = prefs.getNorbeMexData()
            if (data == null) return
            val waterPercentage = data.waterPercentage
            val type = data.containerType
            val typeString: String
            // Container type 0 is bottle, 1 glass and 2 cup; any other value falls back to the
            // bottle label here.
            when (type) {
                0 -> typeString =
                    localizedContext.getString(R.string.widget_water_button_container_bottle)

                1 -> typeString =
                    localizedContext.getString(R.string.widget_water_button_container_glass)

                2 -> typeString =
                    localizedContext.getString(R.string.widget_water_button_container_cup)

                else -> typeString =
                    localizedContext.getString(R.string.widget_water_button_container_bottle)
            }

            val volumeUnit = if (data.isImperial) "fl oz" else "ml"

            // Intent para incrementar agua
            val incrementIntent =
                Intent(context, NorbeMexProvider::class.java).apply {
                    setAction("com.example.app.ACTION_INCREMENT_WATER")
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
            // Request codes 100 * id + 1, + 2 and + 3 keep each widget's three PendingIntents
            // apart, so id 7 uses 701, 702 and 703; FLAG_UPDATE_CURRENT refreshes the extras of an
            // existing one.
            val incrementPendingIntent = PendingIntent.getBroadcast(
                context, 100 * appWidgetId + 1, incrementIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.buttonWaterIncrement, incrementPendingIntent)

            // Intent para decrementar agua
            val decrementIntent =
                Intent(context, NorbeMexProvider::class.java).apply {
                    setAction("com.example.app.ACTION_DECREMENT_WATER")
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
            val decrementPendingIntent = PendingIntent.getBroadcast(
                context, 100 * appWidgetId + 2, decrementIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.buttonWaterDecrement, decrementPendingIntent)

            // Intent para abrir la app en la sección de agua
            val openAppIntent =
                Intent(context, SplashActivity::class.java).apply {
                    // NEW_TASK is needed to start an activity from a non-activity context;
                    // CLEAR_TOP reuses an existing SplashActivity in the task.
                    setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // Tells SplashActivity which widget was tapped and to scroll to the water
                    // section.
                    putExtra("ACTION_SCROLL_TO_WATER", true)
                }
            val openAppPendingIntent = PendingIntent.getActivity(
                context, 100 * appWidgetId + 3, openAppIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.layoutNorbeMex, openAppPendingIntent)

            // En unidades imperiales el total se calcula con el tamaño del envase en fl oz
            val totalMl =
                if (data.isImperial) {
                    val containerSize =
                        if (data.isImperial) {
                            when (data.containerType) {
                                0 -> if (data.waterContainerMl == 250.0) 8.0
                                else AppUtils.mlToFlOz(data.waterContainerMl)

                                1 -> if (data.waterContainerMl == 500.0) 16.0
                                else AppUtils.mlToFlOz(data.waterContainerMl)

                                2 -> AppUtils.mlToFlOz(data.waterContainerMl)

                                else -> throw Failure.InconsistentData()
                            }
                        } else data.waterContainerMl
                    containerSize * data.waterTotalContainers
                } else data.waterTotalMl
            val displayMetrics = context.getResources().getDisplayMetrics()
            // 155 dp in pixels is the full travel of the gauge; at density 2.0 it is 310 px.
            val maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                155f,
                displayMetrics
            )
            // At exactly 0 the drop and its value text are hidden.
            if (waterPercentage == 0f) {
                views.setViewVisibility(R.id.imageWidgetDropSlide, View.GONE)
                views.setViewVisibility(R.id.textWaterLoadValue, View.GONE)
            } else {
                views.setViewVisibility(R.id.imageWidgetDropSlide, View.VISIBLE)
                views.setViewVisibility(R.id.textWaterLoadValue, View.VISIBLE)
            }

            // Resets the plain thumb on every redraw; the glow image is set only by the static
            // branch when full.
            views.setImageViewResource(R.id.imageWidgetDropSlide, R.drawable.thumb)
            views.setTextViewText(R.id.textWaterLoadVolumeLabel, volumeUnit)

            // A user interaction chooses the animated path; otherwise the final state is drawn at
            // once.
            val isAnimation = prefs.getNorbeMexData()?.isInteractionByUser == true

            if (isAnimation) {
                // increasing is false only when the percentage is exactly 1.
                val increasing = waterPercentage != 1f

                val existingAnimator: ValueAnimator? = animators.get(appWidgetId)
                // Cancels any animation still running for this widget so two animators never drive
                // the same views.
                existingAnimator?.cancel()

                // Starts from the last saved percentage, or from 0 when no data is stored.
                val animator =
                    ValueAnimator.ofFloat(
                        prefs.getNorbeMexData()?.lastPercentage ?: 0f,
                        waterPercentage
                    )
                animator.setDuration(245)

                animator.addUpdateListener(
                    NorbeMexAnimationUpdater(
                        maxHeight,
                        views,
                        increasing,
                        data,
                        totalMl,
                        localizedContext,
                        typeString,
                        appWidgetManager,
                        appWidgetId
                    )
                )
                animator.addListener(
                    NorbeMexAnimationListener(
                        prefs,
                        waterPercentage,
                        views
                    )
                )
                animator.start()
                // Stored so the next redraw for this id can cancel it.
                animators.put(appWidgetId, animator)
            } else {
                // Offsets grow as the level drops: at 0.25 with maxHeight 310 px, the drop moves
                // 232.5 px down, the value text 252.5 px, and the drop moves left by 0.75 *
                // 876.00006, about 657 px.
                val layoutInvertedHeight = 1f - waterPercentage
                val marginInvertedPx = layoutInvertedHeight * maxHeight
                val movementImageWidget = layoutInvertedHeight * 876.00006f

                // With 2000 ml and 8 containers, 0.25 shows 500 and 2 of 8 containers.
                val amountFloat = waterPercentage * totalMl
                val amount = amountFloat.roundToInt()
                val totalContainers = data.waterTotalContainers
                val consumedContainers = (waterPercentage * totalContainers).roundToInt()

                views.setFloat(
                    R.id.textWaterLoadValue,
                    "setTranslationY",
                    0f + marginInvertedPx + 20
                )
                views.setFloat(R.id.imageWidgetDropSlide, "setTranslationY", marginInvertedPx)
                views.setFloat(R.id.imageWidgetDropSlide, "setTranslationX", -movementImageWidget)
                views.setTextViewText(R.id.textWaterLoadValueLabel, amount.toString())
                views.setTextViewText(
                    R.id.textWaterLoadInformationLabel,
                    localizedContext.getString(
                        R.string.widget_water_main_detail,
                        consumedContainers.toString(),
                        totalContainers.toString(),
                        typeString
                    )
                )
                // At 1 or above, the thumb is replaced with the glow image.
                if (waterPercentage >= 1f) {
                    views.setImageViewResource(
                        R.id.imageWidgetDropSlide,
                        R.drawable.thumb_glow
                    )
                }
                // Only this branch pushes the views here. The animated branch hands the views and
                // appWidgetManager to NorbeMexAnimationUpdater.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }
}
