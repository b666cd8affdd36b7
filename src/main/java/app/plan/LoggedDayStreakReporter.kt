/*
 * Builds a loggedDay analytics event from the plan's recent daily records, carrying whether the
 * day is today, the current logged-day streak and the best streak. The streak figures come from
 * User, and logging errors are swallowed.
 */
package app.plan

import android.os.Bundle
import android.util.Log
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

class LoggedDayStreakReporter(
    private val viewModel: PlanViewModel,
    private val user: User,
    private val analytics: LogEventTracker,
    private val isToday: Boolean,
) {
    fun report() {
        val previousPlanData = viewModel.planState.value.planData
        // Keeps only entries that carry a daily record; without plan data the list is empty.
        val recentRecords = previousPlanData
            ?.filterRecentRecords()
            ?.mapNotNull { (_, planData) -> planData.dailyRecord }
            ?: listOf()
        val planData = viewModel.planState.value.planData
        val recentPlanData = planData?.filterRecentRecords()
        val respone = user.fetchStreakLoggedDays(recentRecords)
        val bestStreak = user.fetchBestLoggedStreak(recentPlanData, Date(), user.getUserID())
        val streak = respone.currentStreak

        // Bundle building and event logging are wrapped, so their exceptions are printed and
        // report still returns normally.
        try {
            val bundle = Bundle()
            bundle.putBoolean("isToday", isToday)
            bundle.putInt("streakDays", streak)
            bundle.putInt("bestStreakDays", bestStreak)
            Log.d("LogEvent", "=========== setLoggedDay $bundle ===============")
            analytics.getAnalytics().logEvent(bundle, "loggedDay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
