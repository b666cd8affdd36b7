/*
 * Handles a tap on the streaks banner. It runs the caller's callback, clears the streak
 * notification data, and logs an analytics event whose name depends on variant.
 */
package app.ui.compose2

import android.os.Bundle
import android.util.Log
import app.healthconnect2.LogEventTracker
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData

internal class StreakBannerTapAction(
    // Was typed as ActivitySheetActions, which is a function in app.actions, not a class; only
    // invoke() is used, so any no-argument callback fits (guess).
    private val onTap: () -> Any?,
    private val planViewModel: PlanViewModel,
    private val analyticsManager: LogEventTracker,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        this.onTap.invoke()
        // All five fields are reset here, unlike the dialog handler, which keeps
        // oldLoggedDaysStreak.
        this.planViewModel.updateStreakNotificationData(StreakNotificationData(false, false, 0, 0, 0))
        // Only the logging is guarded; a throw from onTap or from the view model update still
        // propagates.
        try {
            when (this.variant) {
                // Variant 0 logs the Perf event, and every other value logs the Log event, each
                // with an empty Bundle.
                0 -> {
                    Log.d("LogEvent", "=========== setTapViewStreaksBannerPerf ===============")
                    analyticsManager.analytics().logEvent(Bundle(), "tapViewStreaksBannerPerf")
                }
                else -> {
                    Log.d("LogEvent", "=========== setTapViewStreaksBannerLog ===============")
                    analyticsManager.analytics().logEvent(Bundle(), "tapViewStreaksBannerLog")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
