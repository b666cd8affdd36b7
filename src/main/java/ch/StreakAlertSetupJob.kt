/*
 * Decides what the streak alert shows, based on the user's daily records from before today. The
 * records are converted and passed to fetchStreakLoggedDays. A null result leads to
 * ResetStreakAlertJob, and a streak of zero or less leads to ScheduleStreakAlertJob. A positive
 * streak gets a countdown to the next day, passed to StreakNotificationJob, or StopStreakAlertJob
 * runs if no time remains. Every follow-up job runs on the main dispatcher.
 */
package ch

import android.os.SystemClock
import android.util.Log
import android.widget.RemoteViews
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakLoggedDaysRepsonse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.view.StreakAlertLiveService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class StreakAlertSetupJob(
    private val service: StreakAlertLiveService,
    private val collapsedViews: RemoteViews,
    private val expandedViews: RemoteViews
) {
    suspend fun run() {
        val localDataSource = service.dailyRecordRepository.localDataSource
        val startOfToday = DateUtils.startOfDay(Date())
        val userId = localDataSource.userSession.getUserId()
        // Daily records of the current user registered before today
        val allLoggedDays = localDataSource.dailyRecordDao.getDailyRecordsBeforeDate(startOfToday, userId)

        val streakDays = allLoggedDays.map {
            it.toDailyRecord()
        }
        // This is null when there is no user or when fetchStreakLoggedDays returns null, and both
        // cases reset the alert.
        val streakLoggedDays: StreakLoggedDaysRepsonse? =
            service.userRepository.getUser()?.fetchStreakLoggedDays(streakDays)

        if (streakLoggedDays == null) {
            withContext(Dispatchers.Main) {
                ResetStreakAlertJob(service).run()
            }
        } else {
            if (streakLoggedDays.currentStreak <= 0) {
                withContext(Dispatchers.Main) {
                    ScheduleStreakAlertJob(service).run()
                }
            } else {
                // Moves the current moment one day ahead so that DateUtils.startOfDay gives the
                // boundary where the countdown ends.
                val tomorrowDateWithHour = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                }.time
                val currentTimeMillis = System.currentTimeMillis()
                val finishDayTimeMillis = DateUtils.startOfDay(tomorrowDateWithHour).time

                // Moves the wall-clock deadline onto the elapsedRealtime clock that chronometers
                // use. At 22:30 the remaining 5,400,000 ms are added to elapsedRealtime, so the
                // count-down reaches zero at the deadline.
                val finishDayTimeMillisElapsed: Long =
                    SystemClock.elapsedRealtime() + finishDayTimeMillis - currentTimeMillis
                val remainingMillis = finishDayTimeMillis - currentTimeMillis
                // A deadline at or before now stops the service instead of showing an expired
                // countdown.
                if (remainingMillis <= 0) {
                    Log.d("StreaAlertLiveActivity", "El tiempo ya expiró. Deteniendo servicio.")
                    withContext(Dispatchers.Main) {
                        StopStreakAlertJob(service).run()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        StreakNotificationJob(
                            collapsedViews = collapsedViews,
                            chronometerBase = finishDayTimeMillisElapsed,
                            expandedViews = expandedViews,
                            streakData = streakLoggedDays,
                            service = service,
                            alarmTriggerMillis = finishDayTimeMillis,
                            remainingMillis = remainingMillis
                        ).run()
                    }
                }
            }
        }
    }
}

/**
 * Wraps building and running the job in a suspend lambda on CoroutineScope, so it can be passed to
 * a coroutine builder such as launch.
 */
fun StreakAlertSetupJob(service: StreakAlertLiveService, collapsedViews: RemoteViews, expandedViews: RemoteViews, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { StreakAlertSetupJob(service, collapsedViews, expandedViews).run() }
