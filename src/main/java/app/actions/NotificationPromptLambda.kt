/*
 * Decides whether the in-screen notification prompt stays visible and, when no post-notification
 * status is stored, opens the notifications bottom sheet. POST_NOTIFICATIONS is checked only from
 * API 33 and exact-alarm scheduling only from API 31. It returns early when notifications are
 * allowed and exact alarms are either allowed or their prompt was already handled. Otherwise it
 * branches on the status stored in AppPreferences. Only a null status reaches the sheet, after a
 * 2.4 s delay and only in a resumed FragmentActivity.
 */
package app.actions

import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import activities.ActivityRef
import androidx.core.content.ContextCompat
import app.database.migrations.AppPreferences
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

internal class NotificationPromptLambda(
    private val context: Context,
    private val viewModel: PlanViewModel,
    private val preferences: AppPreferences,
    private val host: ActivityRef,
    private val lifecycle: Lifecycle,
    private val visibleState: MutableState<Boolean>,
) : Function<Unit> {
    suspend operator fun invoke() {
        val sdkInt = Build.VERSION.SDK_INT
        val hasNotificationPermission =
            sdkInt < 33 ||
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED
        val hasExactAlarmPermission =
            if (sdkInt >= 31) {
                val alarmManager = context.getSystemService("alarm") as AlarmManager
                alarmManager.canScheduleExactAlarms()
            } else {
                true
            }
        // visibleState is cleared only when exact alarms are really allowed; if the handled flag
        // alone passes, the prompt keeps its current visibility.
        if (hasNotificationPermission && (hasExactAlarmPermission || viewModel.exactAlarmPromptHandled)) {
            if (hasExactAlarmPermission) {
                ComposeUtils.setBooleanState(visibleState, false)
            }
            return
        }
        val currentStatus = preferences.getPostNotificationStatus()
        // Reaching here means a permission is missing, so a stored GRANTED in any letter case is
        // rewritten to DECLINE and the branch below shows the prompt.
        if (currentStatus != null && currentStatus.uppercase() == "GRANTED") {
            preferences.setPostNotificationStatus("DECLINE")
        }
        val postStatus = preferences.getPostNotificationStatus()
        if (postStatus == null) {
            ComposeUtils.setBooleanState(visibleState, false)
            // The banner is hidden during the pause before the sheet opens.
            delay(2400L)
        } else {
            // Any stored status ends the call without the sheet; this exact-case match shows the
            // banner only for DECLINE.
            if (postStatus == "DECLINE") {
                ComposeUtils.setBooleanState(visibleState, true)
            } else {
                ComposeUtils.setBooleanState(visibleState, false)
            }
            return
        }
        val hostInstance = host as? FragmentActivity
        if (hostInstance != null) {
            val supportFragmentManager: FragmentManager = hostInstance.getSupportFragmentManager()
            // The lifecycle is checked after the delay, and the sheet is skipped once state is
            // saved, because showing a fragment then throws IllegalStateException.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !supportFragmentManager.isStateSaved()) {
                val now = System.currentTimeMillis()
                val lastShown = viewModel.lastNotificationPromptShownAt
                // The notifications sheet is shown at most once every five minutes.
                if (now - lastShown > 300000L) {
                    // The time is recorded before show, so a failed attempt still starts the
                    // five-minute wait.
                    viewModel.lastNotificationPromptShownAt = System.currentTimeMillis()
                    try {
                        val notificationsFragment = NotificationsFragment()
                        notificationsFragment.setArguments(Bundle())
                        notificationsFragment.show(supportFragmentManager, "")
                    } catch (error: Throwable) {
                        Log.e("OPEN_NOTIFICATION_BOTTOMSHEET", "FAIL", error)
                    }
                }
            }
        }
    }
}
