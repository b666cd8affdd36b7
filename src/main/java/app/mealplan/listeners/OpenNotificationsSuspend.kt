/*
 * After a 2.4 second delay, shows the notifications sheet if the adapter's fragment can still
 * update its UI and has not saved its state. It opens at most once per five-minute window, which
 * is tracked in the plan view model.
 */
package app.mealplan.listeners

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import kotlinx.coroutines.delay
import java.util.Date

suspend fun openNotificationsSuspend(owner: PlanRecyclerAdapter, childfm: FragmentManager) {
    delay(2400)
    val composeParams = owner.composeParams
    // A null fragment makes this false. Showing a dialog fragment after its host has saved state
    // would throw.
    if (composeParams.fragment?.let { ViewUtils.canUpdateUi(it, it) && !it.isStateSaved } == true) {
        val currentTime = System.currentTimeMillis()
        val planViewModel = owner.planViewModel
        // Open the notifications sheet at most once every five minutes
        if (currentTime - planViewModel.lastNotificationOpenTime > 5 * 60 * 1000) {
            try {
                // The time is stored before show, so a failing show is only logged but still
                // starts the 300,000 ms window.
                planViewModel.lastNotificationOpenTime = Date().time
                val bundle = Bundle()
                val fragment = NotificationsFragment()
                fragment.arguments = bundle
                fragment.show(childfm, "")
            } catch (e: Exception) {
                Log.e("OPEN_NOTIFICATION_BOTTOMSHEET", "FAIL", e)
            }
        }
    }
}
