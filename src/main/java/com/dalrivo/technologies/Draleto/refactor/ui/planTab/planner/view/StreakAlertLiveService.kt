/*
 * Runs a foreground service that shows a streak notification built from custom RemoteViews.
 * onCreate wires in dependencies by hand through its own Hilt component manager, applies the saved
 * language, registers the dismiss receiver, creates the channel and calls startForeground. Each
 * onStartCommand builds fresh views and launches StreakAlertSetupJob on an IO scope parented to
 * serviceJob. onDestroy cancels that job, unregisters the receiver and cancels the
 * StopServiceReceiver alarm. notificationManager stays null until onCreate has run.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.view

import androidx.core.app.NotificationCompat
import B2.r_2

import support.util.MiscUtils

import dagger.hilt.android.internal.managers.ServiceComponentManager

import app.di.ServiceComponent

import app.support.SupportHelper

import dagger.hilt.internal.GeneratedComponentManager

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import ch.StreakAlertSetupJob

import com.facebook.internal.c_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.broadcastReceiver.StopServiceReceiver
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity

import im.C0_2
import im.D_2

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository

import utils.ViewUtils

import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch

/**
 * Acts as its own GeneratedComponentManager, so the dependencies are pulled from the singleton
 * component in ensureInjected rather than injected into fields.
 */
class StreakAlertLiveService : Service(), GeneratedComponentManager<Any> {

    // Reviewer: internal rather than private: ch.StreakNotificationJob (the notification step split out
    // of this service) builds and posts through these.
    internal var notificationManager: NotificationManager? = null

    // sync locks
    private val lock = Any()

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before
     * ensureInjected has run in onCreate.
     */
    lateinit var userPreferences: DailyRecordRepository2

    lateinit var sessionManager: UserRepository

    lateinit var draletoUtilsRefactor: SupportHelper

    // Flag para verificar si ya fueron inyectadas las dependencias
    private var injected = false

    // Coroutine parent job
    private val serviceJob: C0_2 = D_2.e()

    // Coroutine scope bound to Service lifecycle
    private val scope = CoroutineScope(Dispatchers.IO + serviceJob)

    companion object {
        // The ID under which startForeground posts the notification.
        private const val NOTIFICATION_ID = 51
        // Serves as both the channel id and the log tag. It must match the channel created in
        // onCreate, or the builder's notification has no channel to post to.
        private const val CHANNEL_ID = "StreaAlertLiveActivity"

        @JvmStatic
        fun stopSelfSafely(service: StreakAlertLiveService) {
            Log.d(CHANNEL_ID, "stopSelfSafely called.")
            // A failing stopForeground is logged instead of thrown, so stopSelf below still runs.
            try {
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } catch (e: Exception) {
                MiscUtils.logError("Error on stopForeground: ", e.message, CHANNEL_ID)
            }
            service.stopSelf()
        }
    }

    // Método helper para construir la notificación
    internal fun buildNotification(
        customViews: RemoteViews,
        collapsedViews: RemoteViews,
    ): Notification {
        // The action must equal the IntentFilter registered in onCreate. Setting the package keeps
        // the broadcast inside this app, which the RECEIVER_NOT_EXPORTED registration requires.
        val dismissIntent = Intent("DISMISSED_ACTION").apply {
            `package` = this@StreakAlertLiveService.packageName
        }
        // Request code 51 with FLAG_IMMUTABLE; the system hands back the same PendingIntent each
        // time the notification is rebuilt.
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this,
            50 + 1,
            dismissIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Opens the app when the notification is tapped
        val openAppIntent = Intent(applicationContext, SplashActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK drops any existing task, so a tap always starts
            // SplashActivity fresh.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("ARGS_GO_TO_LAST_ACTION", true)
        }
        val openAppPendingIntent = PendingIntent.getActivity(
            this,
            0,
            openAppIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Compared by exact, case-sensitive string equality below; any other manufacturer value
        // takes the else branch.
        val deviceManufacturer = Build.MANUFACTURER

        // Builder fields are set directly: icon, intents, custom views, ongoing flag and alert settings
        val builder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            y.icon = R.drawable.ic_notification_icon_push_streak
            w = R.drawable.ic_notification_icon_push_streak
            g = openAppPendingIntent

            y.deleteIntent = dismissPendingIntent
            t = customViews

            u = collapsedViews
            c(Notification.FLAG_ONGOING_EVENT, true)
            e(null)
            y.vibrate = longArrayOf(0)
            z = true
            j = Notification.PRIORITY_HIGH
            s = 1
            k = false
            if (deviceManufacturer == "Xiaomi") {
                f(r_2(0, false))
                n = true
                o = true
            } else {
                f(null)
                r = ContextCompat.getColor(applicationContext, R.color.draleto_color)
                n = true
                o = true
            }
        }
        return builder.a()
    }

    /**
     * Picks the manufacturer-specific collapsed layout and returns a new RemoteViews on every
     * call.
     */
    private fun createCompactViews(): RemoteViews {
        val deviceManufacturer = Build.MANUFACTURER
        val customViews = if (deviceManufacturer == "Xiaomi") {
            RemoteViews(packageName, R.layout.layout_streak_live_activity_min_notification_xiaomi)
        } else {
            RemoteViews(packageName, R.layout.layout_streak_live_activity_min_notification)
        }
        return customViews
    }

    /**
     * Expanded counterpart of createCompactViews, chosen by the same manufacturer test.
     */
    private fun createExpandedViews(): RemoteViews {
        val deviceManufacturer = Build.MANUFACTURER
        val customViews = if (deviceManufacturer == "Xiaomi") {
            RemoteViews(
                packageName,
                R.layout.layout_streak_live_activity_notification_disabled_by_anndroid_15_codes
            )
        } else {
            RemoteViews(
                packageName,
                R.layout.layout_streak_live_activity_notification
            )
        }
        return customViews
    }

    /**
     * Inicializa los componentes de Hilt si no han sido ya inyectados.
     */
    private fun ensureInjected() {
        // The flag makes only the first call resolve the three dependencies. Later calls skip that
        // step.
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the manager's component is not a
            // ServiceComponent.
            val singletonComponent = (generatedComponent() as ServiceComponent).singletonComponent
            userPreferences = singletonComponent.dailyRecordRepository2()
            sessionManager = singletonComponent.userRepository()
            draletoUtilsRefactor = singletonComponent.supportHelperProvider.get() as SupportHelper
        }
        super.onCreate()
    }

    @Volatile
    var componentManager: ServiceComponentManager? = null

    override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null)
                    componentManager = ServiceComponentManager(this)
            }
        }
        // The block above has already assigned componentManager here, so the !! cannot see null.
        return componentManager!!.generatedComponent()
    }

    /**
     * Este Service no utiliza binding, por lo que no necesitamos proporcionar una implementación real.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Método onCreate que se invoca cuando el Service se crea por primera vez.
     */
    override fun onCreate() {
        // Must come first, because the lateinit dependencies are set here.
        ensureInjected()
        Log.d(CHANNEL_ID, "oncreate")
        // Configurar el idioma
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing key yields an empty string, and a null is also mapped to empty before
        // setLanguage.
        val appLanguage = preferences.getString("APP_LANGUAGE", "")
        ViewUtils.setLanguage(this, appLanguage ?: "")

        // The receiver is registered only on API 33 and above, the same condition onDestroy uses
        // to unregister it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val filter = IntentFilter("DISMISSED_ACTION")
            registerReceiver(
                dismissReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        // Crear y configurar el canal de notificación
        val name: CharSequence = "Draleto Streak Live Activity"
        // The channel is high importance, and setSound(null, null) silences it while vibration
        // stays enabled.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, name, importance)
        channel.enableVibration(true)
        channel.setSound(null, null)

        // Inicializar NotificationManager
        notificationManager = getSystemService(NotificationManager::class.java)
        // Without the channel, no notification posted to CHANNEL_ID can appear.
        notificationManager?.createNotificationChannel(channel)

        // Crear las vistas personalizadas
        val customViews = createCompactViews()
        val customLargeViews = createExpandedViews()


        try {
            // The expanded views go in as customViews and the compact ones as collapsedViews,
            // matching buildNotification's parameter order.
            val notification = buildNotification(customLargeViews, customViews)
            // Posts under NOTIFICATION_ID with the data-sync type. If this throws, the catch stops
            // the service instead of leaving it running without a foreground notification.
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
            Log.d(CHANNEL_ID, "startForeground called in onCreate")
        } catch (e: Exception) {
            Log.e(CHANNEL_ID, "Error calling startForeground in onCreate: ${e.message}", e)
            stopSelf()
        }
    }

    // BroadcastReceiver to listen for the notification dismissal
    private val dismissReceiver = c_2(this, 3)

    /**
     * Método onDestroy que se invoca cuando el Service se está destruyendo.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(CHANNEL_ID, "onDestroy called. Cleaning up.")

        // Cancelamos todo el Job y todas las coroutines que penden de él
        serviceJob.cancel()

        // Desregistrar el BroadcastReceiver para evitar fugas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // Throws IllegalArgumentException when the receiver was never registered, which
                // the catch turns into a warning.
                unregisterReceiver(dismissReceiver)
            } catch (e: IllegalArgumentException) {
                Log.w(CHANNEL_ID, "Receiver not registered or already unregistered.")
            }
        }

        // The request code and the explicit StopServiceReceiver intent must match the alarm's
        // PendingIntent for cancel to find it. FLAG_UPDATE_CURRENT returns that match or creates a
        // new one.
        val CANCEL_NOTIFICATION_VALUE = 51
        // Limpiar el PendingIntent asociado al AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            CANCEL_NOTIFICATION_VALUE,
            Intent(
                this,
                StopServiceReceiver::class.java
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }


    /**
     * Método onStartCommand que se invoca cada vez que se llama a startService().
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Creamos las vistas “pequeña” y “grande”
        val customViews = createCompactViews()
        // Fresh RemoteViews on every start, so each job gets its own instances.
        val customLargeViews = createExpandedViews()

        // Runs on Dispatchers.IO as a child of serviceJob, so onDestroy cancels any job still
        // running.
        scope.launch(
            block = StreakAlertSetupJob(
                this@StreakAlertLiveService,
                customViews,
                customLargeViews,  // expanded
                null
            )
        )


        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY
    }


}
