/*
 * Runs a foreground service that keeps an ongoing notification with custom collapsed and expanded
 * layouts, showing either the current eating window or the current or next fast as a countdown.
 * onCreate pulls dependencies from the component built in generatedComponent, wraps the context in
 * the app language, registers the dismiss receiver on API 33 and above, and creates the channel.
 * onStartCommand reads the mode, builds and posts the notification under id 35, and hands the
 * notification and both layouts to a NotificationUpdateJob on an IO coroutine. refreshLiveActivity
 * takes those same three objects, fills the user, fasts and window fields, then repaints on the
 * main thread through updateNotificationViews, which reads those fields and needs them set first.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.fasting.FastingWindowCalculator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.DecoratedCustomViewStyle

import dagger.hilt.android.internal.managers.ServiceComponentManager

import app.di.ServiceEntryPoint

import app.support.PermissionChecker

import dagger.hilt.internal.GeneratedComponentManager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import fasting.LiveActivityDismissReceiver
import android.os.SystemClock
import kotlinx.coroutines.withContext
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

import app.database.migrations.AppPreferences

import app.profile.callbacks.SwitchingFunction0

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import fasting.FastingCountdownTimer
import fasting.NotificationUpdateJob
import app.di.ServiceComponent

import app.healthconnect2.FastRepository
import app.healthconnect2.UserRepository

import utils.ViewUtils

import app.interop.InteropHelpers

import app.weight.data.DateUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements GeneratedComponentManager itself, so initDependencies can take its dependencies from
 * the component that generatedComponent builds.
 */
class FastingLiveActivityService : Service(), GeneratedComponentManager<Any> {



    /**
     * Assigned in initDependencies from the singleton component's provider; onStartCommand reads
     * it, so it throws if onCreate has not run yet.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker
    /**
     * Set in onCreate; buildNotification and formatTime read their day and title strings through
     * it, so those follow the app language.
     */
    private lateinit var contextWrapper: Context

    /**
     * Assigned once in initDependencies; refreshLiveActivity loads the user from it.
     */
    private lateinit var repository: UserRepository
    /**
     * Assigned once in initDependencies; refreshLiveActivity loads the fasts list from it.
     */
    private lateinit var settingsStore: FastRepository
    /**
     * Monitor for the double-checked creation of componentManager in generatedComponent.
     */
    val componentLock = Any()

    /**
     * Makes initDependencies fetch the dependencies only once.
     */
    private var initialized = false
    /**
     * Replaced on each refresh; updateProgressViews and updateNotificationViews read it again on
     * every repaint.
     */
    private var fasts = ArrayList<Fast>()

    /**
     * Both stay null while a fast is in progress or when there is no last fast;
     * refreshLiveActivity sets both from the same pair.
     */
    private var eatingWindowStart: Date? = null
    private var eatingWindowEnd: Date? = null

    private var countDownTimer: FastingCountdownTimer? = null
    /**
     * From the NOTIFICATION_MODE extra; 1 selects eating-window mode and any other value selects
     * fasting mode. It stays null until the first start command.
     */
    private var notificationMode: Int? = null
    private var user: User? = null
    /**
     * Set in each refresh; reading either one before the first refresh throws.
     */
    private lateinit var startTimeNextFastLocal: Date
    private lateinit var endTimeNextFastLocal: Date

    private var    notificationManager: NotificationManager?=null
    /**
     * Volatile so a thread that skips the lock in generatedComponent still sees a fully assigned
     * manager.
     */
    @Volatile
 var componentManager: ServiceComponentManager? = null

    /**
     * Returns null, so clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Onboarding value that onCreate and formatTime cast to AppPreferences to read appLanguage.
     */
    private val settingsLazy = lazy(SwitchingFunction0(this, 24))

    /**
     * The refresh NotificationUpdateJob runs (on an IO coroutine): loads the user and the fasts,
     * sets the shown windows, repaints both layouts and keeps a FastingCountdownTimer repainting
     * them until the shown period ends. Without a user nothing is painted.
     * Reviewer (s10s5): windows read from FastingWindowCalculator as the fasting screen uses it:
     * a fast in progress is shown from its start to its planned end; otherwise the eating window
     * runs from the last fast's finish to the next window start (computeRange) and the next fast
     * is the window starting there. Mode 1 (eating window) needs that eating window.
     */
    internal suspend fun refreshLiveActivity(
        notification: Notification,
        collapsedWidget: RemoteViews,
        expandedWidget: RemoteViews,
    ) {
        // Without a user, the fields, the views and any running timer are left as they are.
        val currentUser = repository.getUser() ?: return
        user = currentUser
        // Copies the list into a new ArrayList, which is the type the field holds.
        fasts = ArrayList(settingsStore.fastingList())
        val inProgressFast = InteropHelpers.findInProgressFast(fasts)
        // An eating window is computed only when no fast is in progress, from the last fast; with
        // no fasts it is null.
        val eatingWindow = if (inProgressFast == null) {
            FastingWindowCalculator.lastFast(fasts)?.let { FastingWindowCalculator.computeRange(currentUser, it) }
        } else null
        eatingWindowStart = eatingWindow?.first
        eatingWindowEnd = eatingWindow?.second
        // A fast in progress is shown with its own UTC dates turned into local time. Otherwise the
        // window is computed for the date the eating window ends, or for now when there is none.
        val nextFast = if (inProgressFast != null) {
            Pair(DateUtils.utcToLocal(inProgressFast.startDateUTC), DateUtils.utcToLocal(inProgressFast.endDateUTC))
        } else {
            FastingWindowCalculator.computeWindowForDate(eatingWindow?.second ?: Date(), currentUser)
        }
        startTimeNextFastLocal = nextFast.first
        endTimeNextFastLocal = nextFast.second
        // Mode 1 with a fast in progress has no eating window end, so it falls back to the fasting
        // display.
        val isEatingWindow = notificationMode == 1 && eatingWindowEnd != null
        val isNextFast = FastingWindowCalculator.hasNoRecentFasts(fasts, currentUser)
        // Example: in eating mode with the window ending at 20:00 and the time now 18:30,
        // periodEnd is 20:00, which leaves 90 minutes.
        val periodEnd = if (isEatingWindow && !isNextFast) eatingWindowEnd!! else endTimeNextFastLocal
        // The RemoteViews updates and the timer start run on the main thread.
        withContext(Dispatchers.Main) {
            // Example: with periodEnd ten minutes ahead, base becomes elapsedRealtime plus 600000,
            // so the chronometer starts at 10:00 and counts down.
            val repaint = {
                // The chronometer counts down to the period's end on the elapsed-realtime clock.
                val base = SystemClock.elapsedRealtime() + (periodEnd.time - System.currentTimeMillis())
                updateNotificationViews(collapsedWidget, expandedWidget, notification, base, isEatingWindow)
            }
            repaint()
            // Cancels the previous timer so that repeated refreshes leave only one timer
            // repainting.
            countDownTimer?.cancel()
            val left = periodEnd.time - System.currentTimeMillis()
            // If the period has already ended, left is zero or less, so the views are painted once
            // and no timer runs.
            countDownTimer = if (left > 0) FastingCountdownTimer(left, repaint).also { it.start() } else null
        }
    }




    /**
     * The MissingSuperCall warning is suppressed because super.onCreate is called inside
     * initDependencies.
     */
    @Suppress("MissingSuperCall")
    override fun onCreate() {
        // Runs first so the repositories and permissionsManager are assigned before anything reads
        // them.
        initDependencies()
        contextWrapper = ViewUtils.wrapWithLanguage(this, (settingsLazy.value as AppPreferences).appLanguage)
        // Registers the receiver only on API 33 and above. On older versions onDestroy's
        // unregister call throws, and that exception is caught there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {   val filter = IntentFilter("DISMISSED_ACTION")
            // RECEIVER_NOT_EXPORTED takes only broadcasts from this app, and the dismiss intent in
            // buildNotification names this package.
            registerReceiver(dismissReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }
        // Must match the id passed to NotificationCompat.Builder in buildNotification, or the notification has no
        // channel.
        val channelId = "FastingLiveActivity"

        val channelName = "Draleto Fasting"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel again with an id that already exists does not add a second channel.
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.setSound(null, null)
        channel.enableVibration(false)

        // Kept in a field so that updateNotificationViews can repost the notification.
        notificationManager = getSystemService(NotificationManager::class.java)


        notificationManager!!.createNotificationChannel(channel)

    }

    // Receives DISMISSED_ACTION when the notification is swiped away
    private val dismissReceiver = LiveActivityDismissReceiver(this)




    override fun onDestroy() {
        super.onDestroy()

        // unregisterReceiver throws when the receiver was never registered, which happens below
        // API 33; the exception is only printed.
        try {
            unregisterReceiver(dismissReceiver)
        }catch (e:Exception){
            e.printStackTrace()

        }

        // Stops the timer so it does not go on repainting after the service is destroyed.
        countDownTimer?.cancel()
        System.out.println("ONDESTROYYYYYYYYY")
    }

    /**
     * currentTime becomes the content text; onStartCommand passes an empty string.
     */
    private fun buildNotification(collapsed: RemoteViews?, expanded: RemoteViews?, currentTime:String): Notification {

        // Tapping the notification body opens MenuActivity in a new task and clears any existing
        // one.
        val intent = Intent(this, MenuActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The explicit package keeps the broadcast inside this app, where onCreate's receiver
        // filters on DISMISSED_ACTION.
        val dismissIntent = Intent("DISMISSED_ACTION").apply {
            setPackage(packageName)
        }
        // PendingIntent para la acción de descartar
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this, 1, dismissIntent, PendingIntent.FLAG_IMMUTABLE
        )

        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )


        // This channel id must match the channelId that onCreate creates.
        val builderUtil = NotificationCompat.Builder(
            this, "FastingLiveActivity"
        )
        // The notification's own fields are set through the builder's setters.
        // notificationMode must be set before this call; mode 1 gives the eating-window title and
        // any other value gives the fasting title.
        builderUtil.setContentTitle(contextWrapper.getString( if (notificationMode==1) R.string.eating_window else R.string.fasting))


        builderUtil.setContentText(currentTime)
        builderUtil.setSmallIcon(R.drawable.livefastingsmallicon)
        builderUtil.setSmallIcon(R.drawable.livefastingsmallicon)

        builderUtil.setContentIntent(pendingIntent)



        builderUtil.setDeleteIntent(dismissPendingIntent)





        // Places the custom collapsed and expanded layouts inside the system notification frame.
        builderUtil.setStyle(DecoratedCustomViewStyle())
        builderUtil.setCustomContentView(collapsed)
        builderUtil.setCustomBigContentView(expanded)
        // Ongoing notifications can't be swiped away on most versions; the delete intent covers
        // the cases where they are dismissed.
        builderUtil.setOngoing(true)
        builderUtil.setSound(null)
        builderUtil.setVibrate(longArrayOf(0))

        // Keeps updates from making sound or vibrating, together with the silent channel from
        // onCreate.
        builderUtil.setSilent(true)
        builderUtil.setPriority(
            Notification.PRIORITY_HIGH)
        // 1 is Notification.VISIBILITY_PUBLIC, so the full content is shown on the lock screen.
        builderUtil.setVisibility(1)
        builderUtil.setShowWhen(false)
        return builderUtil.build()
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent does nothing and posts no notification.
        intent?.let {
            // A missing extra gives 0, which selects fasting mode.
            notificationMode = it.getIntExtra("NOTIFICATION_MODE", 0)


            // Fresh layouts are made on each start; the same objects are posted and then handed to
            // the update job.
            val collapsedWidget = RemoteViews(packageName, R.layout.widget_fasting_collapsed)
            val expandedWidget = RemoteViews(packageName, R.layout.widget_fasting_expanded)
            // notificationMode is set on the line above, before this call, because
            // buildNotification picks the title from it.
            val notification = buildNotification(collapsedWidget, expandedWidget,"")

            // Fails if the dependencies have not been injected yet
            permissionsManager

            // Uses id 35, the same id that updateNotificationViews reposts under, so later updates
            // replace this notification.
            startForeground(35, notification)


            // Each start command launches a new job in a new scope on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch {
                NotificationUpdateJob(
                    this@FastingLiveActivityService,
                    notification,
                    collapsedWidget,
                    expandedWidget).run()
            }
        }

        // After the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    /**
     * Format time with correct AM/PM and day
     */
    private fun formatTime(time: Date): String {
        // Example: 14:05 today gives the today label followed by ", 14:05 PM". The hour stays in
        // 24-hour form and AM or PM is added after it.
        val calendar = Calendar.getInstance()
        calendar.time = time
        val hours = calendar[Calendar.HOUR_OF_DAY].toString().padStart(2, '0')
        val minutes = calendar[Calendar.MINUTE].toString().padStart(2, '0')
        val amPm = if (calendar[Calendar.HOUR_OF_DAY] < 12) "AM" else "PM"
        // The order of checks matters: today first, then a positive compareToToday gives the
        // tomorrow label. A day starting two or more days back returns DateUtils.formatTime's text
        // with no hour added. Anything else gets the yesterday label.
        val day = if (DateUtils.isToday(DateUtils.startOfDay(calendar.time))) contextWrapper.getString(
            R.string.today
        ) else if (BaseUtils.compareToToday(DateUtils.startOfDay(calendar.time)) > 0) {
            contextWrapper.getString(R.string.tomorrow)
        } else if (BaseUtils.compareToToday(
                DateUtils.startOfDay(calendar.time)
            ) >= 0 || DateUtils.startOfDay(calendar.time) <= DateUtils.startOfDay(DateUtils.addDays(-2, Date()))
        ) {
            // This branch returns at once with the library's own formatting, in the app language,
            // using the application context.
            val appLanguage =  (settingsLazy.value as AppPreferences).appLanguage
            val context = applicationContext
            val formattedDate = DateUtils.formatTime(
                context, appLanguage, time
            )
            return formattedDate
        } else {
            contextWrapper.getString(R.string.yesterday)
        }

        return "$day, $hours:$minutes $amPm"
    }
    /**
     * Double-checked locking creates the ServiceComponentManager once, even when several threads
     * call this at the same time.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }


    private fun initDependencies() {
        // Fetches the dependencies only on the first call, and only through generatedComponent.
        if (!initialized) {

            initialized = true
            // Both casts must hold for this component or a ClassCastException is thrown.
            val entryPoint = (generatedComponent() as ServiceComponent)
            val singletonComponent = (entryPoint as ServiceEntryPoint).singletonComponent
            permissionsManager = singletonComponent.permissionCheckerProvider.get()
            repository = singletonComponent.createSessionRepository()
            settingsStore = singletonComponent.createFastingRepository()
        }



        // Calls super.onCreate on every invocation, even when already initialized; onCreate calls
        // this only once.
        super.onCreate()
    }




    /**
     * Removes the commas, then colours and bolds the text up to the first space. Example: "Today,
     * 14:05 PM" becomes "Today 14:05 PM", styled over "Today". Text with no space gives an index
     * of -1, and setSpan rejects that with an exception.
     */
    private fun styleTitle(currentTimeText:String): SpannableString{
        val replaced = currentTimeText.replace(",", "")
        val spannable = SpannableString(replaced)
        val indexEspacio=replaced.indexOf(" ")
        val x=applicationContext



        val color= ContextCompat.getColor(x,R.color.fivetext)

        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            indexEspacio,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            indexEspacio,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }





    private fun updateProgressViews(
        widget: RemoteViews,
        currentTimeText: SpannableString,
        nextFastText: SpannableString,
        progress: Int,
        isEatingWindow: Boolean,
    ) {
        // Aplicar los estilos de texto a los TextViews
        widget.setTextViewText(
            R.id.txtCurrentFastingTime,
            currentTimeText
        )
        widget.setTextViewText(R.id.txtNextFastTime, nextFastText)
        // Eating mode shows progressCircleFasting and hides widgetProgressEatingWindow; fasting
        // mode does the reverse.
        val visibilityEating = if (isEatingWindow) View.GONE else View.VISIBLE

        val visibilityProgrsesFasting = if (isEatingWindow) View.VISIBLE else View.GONE

        println("isEatingWindow $isEatingWindow")
        widget.setViewVisibility(R.id.widgetProgressEatingWindow,visibilityEating)
        widget.setViewVisibility(R.id.progressCircleFasting,visibilityProgrsesFasting)

        // Configurar las barras de progreso
        widget.setProgressBar(R.id.progressCircleFasting, 100, progress, false)
        // Both bars receive the same value on a scale of 100, whichever one is visible.
        widget.setProgressBar(R.id.widgetProgressEatingWindow, 100, progress, false)
        println("porogressFraction $progress")
        // At 100 or more both bars are hidden. Fasting mode then shows viewFinishAllFasting, and
        // eating mode shows progressCircleFasting again.
        if(progress>=100){
            widget.setViewVisibility(R.id.widgetProgressEatingWindow,View.GONE)
            widget.setViewVisibility(R.id.progressCircleFasting,View.GONE)

            if(!isEatingWindow){
                widget.setViewVisibility(R.id.viewFinishAllFasting,View.VISIBLE)
            }else{
                widget.setViewVisibility(R.id.viewFinishAllFasting,View.GONE)
                widget.setViewVisibility(R.id.progressCircleFasting,View.VISIBLE)
            }
        }


        // user!! requires a refresh to have set the user first.
        val isNextFast = FastingWindowCalculator.hasNoRecentFasts(fasts, user!!)
        val inProgressFast = InteropHelpers.findInProgressFast(fasts)


        println("isNextFast $isNextFast")

        // The no_newPlan text wins when there are no recent fasts. The eating_window text needs
        // eating mode with no fast in progress, and any other case shows the fasting text.
        val namePlan = if (isNextFast){
            R.string.no_newPlan
        } else {
            if (isEatingWindow && inProgressFast == null) {
                R.string.eating_window
            } else {
                R.string.fasting
            }
        }

        widget.setTextViewText(R.id.txtNamePlan, getString(namePlan))
    }



    private fun updateNotificationViews(
        collapsedWidget: RemoteViews,
        expandedWidget: RemoteViews,
        notification: Notification,
        base: Long,
        isEatingWindow: Boolean
    ) {
        // When isNextFast is true, the next fast's dates are used even in eating mode.
        val isNextFast = FastingWindowCalculator.hasNoRecentFasts(fasts, user!!)

        // TIME FORMATTING
        val (currentTimeEatingFasting, nextFastTime) = if (isEatingWindow && !isNextFast ) {
            // The !! is safe here because isEatingWindow implies eatingWindowEnd is set, and the
            // refresh sets the start together with the end.
            val formatStart = formatTime(eatingWindowStart!!)
            val formatEnd = formatTime(eatingWindowEnd!!)
            formatStart to formatEnd
        } else {
            val startNext = formatTime(startTimeNextFastLocal)
            val endNext = formatTime(endTimeNextFastLocal)
            startNext to endNext
        }


        // PROGRESS CALCULATION
        val endTimeToUse = if (isEatingWindow && !isNextFast)  eatingWindowEnd!! else endTimeNextFastLocal
        val startTimeToUse = if (isEatingWindow && !isNextFast) eatingWindowStart!! else startTimeNextFastLocal

        // The total length of the shown period in milliseconds.
        val differentTotal = endTimeToUse.time - startTimeToUse.time

        // Eating progress is capped at the full window once System.currentTimeMillis() reaches eatingWindowEnd;
        // fasting progress is not capped and can exceed 100 or go negative.
        val startDifference = if (isEatingWindow && !isNextFast){
            if(System.currentTimeMillis() < eatingWindowEnd!!.time){
                System.currentTimeMillis() - eatingWindowStart!!.time
            }else{
               differentTotal
            }
        }else{
            // With no recent fasts, progress is 0.
            if(isNextFast)
                0L
            else{
                System.currentTimeMillis() - startTimeNextFastLocal.time
            }
        }


        println("differentTotal $differentTotal startDifference $startDifference")

        val currentTimeSpannable = styleTitle(currentTimeEatingFasting)
        val nextFastSpannable = styleTitle(nextFastTime)
        // Example: a window from 12:00 to 20:00 is 8 hours long; at 14:00 that gives 2/8 × 100 =
        // 25. A zero-length window gives NaN or Infinity, which toInt turns into 0 or
        // Int.MAX_VALUE.
        val porogressFraction: Int =
            ((startDifference.toDouble() / differentTotal.toDouble()) * 100).toInt()

        // UPDATE BOTH LAYOUTS
        updateProgressViews(collapsedWidget, currentTimeSpannable, nextFastSpannable, porogressFraction, isEatingWindow)
        // Both layouts receive the same texts and the same progress.
        updateProgressViews(expandedWidget, currentTimeSpannable, nextFastSpannable, porogressFraction, isEatingWindow)

        // The base comes from refreshLiveActivity, so the system runs the countdown between
        // repaints.
        collapsedWidget.setChronometer(R.id.txtTimerAdvance, base, null, true)
        collapsedWidget.setChronometerCountDown(R.id.txtTimerAdvance, true)

        expandedWidget.setChronometer(R.id.txtTimerAdvance, base, null, true)
        expandedWidget.setChronometerCountDown(R.id.txtTimerAdvance, true)


        // The collapsed layout gets the short label with a leading space, and the expanded layout
        // gets the longer label.
        collapsedWidget.setTextViewText(R.id.txtTitleTimerAdvance, " "+getString(R.string.left))
        expandedWidget.setTextViewText(R.id.txtTitleTimerAdvance, getString(R.string.time_left_for_goal))

        // CLICK LISTENERS
        if (isEatingWindow && eatingWindowEnd != null && System.currentTimeMillis() < eatingWindowEnd!!.time) {
            // Eating window still open: the button opens SplashActivity with CLICK_IS_EATING.
            val clickIntent = Intent(applicationContext, SplashActivity::class.java)
            clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            clickIntent.putExtra("openViewWidget", "CLICK_IS_EATING")
            // A request code taken from the current time keeps PendingIntents made at different
            // times from being matched to one another, so each repaint gets its own intent.
            val foodPendingIntent = PendingIntent.getActivity(
                applicationContext, System.currentTimeMillis().toInt(), clickIntent,
                PendingIntent.FLAG_IMMUTABLE)
            // Layout expandido: abrir en eating window
            expandedWidget.setOnClickPendingIntent(R.id.btnOpenApp, foodPendingIntent)

            expandedWidget.setTextViewText(R.id.txtTxtButtonsFinishFasting, getString(R.string.goToFoodDairy))
        } else if (isEatingWindow && eatingWindowStart != null && System.currentTimeMillis() > eatingWindowEnd!!.time) {
            // Eating window already over: the button carries START_FASTING. If the current time
            // equals the window end exactly, no branch with a button matches and the else hides
            // it.
            val clickIntent = Intent(applicationContext, SplashActivity::class.java)
            clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            clickIntent.putExtra("openViewWidget", "START_FASTING")
            val foodPendingIntent = PendingIntent.getActivity(
                applicationContext, System.currentTimeMillis().toInt(), clickIntent,
                PendingIntent.FLAG_IMMUTABLE)
            // Layout expandido: iniciar ayuno
            expandedWidget.setOnClickPendingIntent(R.id.btnOpenApp, foodPendingIntent)
            expandedWidget.setViewVisibility(2131364149,View.GONE)
            expandedWidget.setTextViewText(R.id.txtTxtButtonsFinishFasting, getString(R.string.start_fasting_modify))
        } else if(!isEatingWindow && System.currentTimeMillis() >= endTimeNextFastLocal.time) {
            // Fasting mode once the fast's end has been reached: the button carries END_FASTING.
            val clickIntent = Intent(applicationContext, SplashActivity::class.java)
            clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            clickIntent.putExtra("openViewWidget", "END_FASTING")
            val foodPendingIntent = PendingIntent.getActivity(
                applicationContext, System.currentTimeMillis().toInt(), clickIntent,
                PendingIntent.FLAG_IMMUTABLE)
            // Layout expandido: terminar ayuno
            expandedWidget.setOnClickPendingIntent(R.id.btnOpenApp, foodPendingIntent)
            expandedWidget.setViewVisibility(2131364149,View.GONE)
            expandedWidget.setTextViewText(R.id.txtTxtButtonsFinishFasting, getString(R.string.endFasting))

        } else {
            // Ocultar el botón del layout expandido si no está en ninguno de los modos
            expandedWidget.setViewVisibility(R.id.btnOpenApp, View.GONE)
        }



        // UPDATE NOTIFICATION
       notificationManager?.notify(35, notification)
    }




}
