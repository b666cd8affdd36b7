/*
 * Posts the streak notification data to LiveData observers, and when that data marks the
 * notification as not visible, also emits true on streakVisibleFlow.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData

suspend fun showNotificationStreak(
    notification: StreakNotificationData,
    viewModel: PlanViewModel
) {
    Log.d("showNotificationStreak2","---------------------------")
    Log.d("showNotificationStreak2","setNotificationStreakVisible: $notification")
    viewModel.streakNotificationLiveData.postValue(notification)

    if (!notification.isNotificationStreakVisible) {
        viewModel.streakVisibleFlow.emit(true)
    }
}
