/*
 * Click listener for the notification-permission banner in a FamilyPlanViewHolder. Every kind does
 * the same three steps: it hides the banner layout, stores PERSISTENT_DECLINE as the
 * post-notification status, and tells the plan view model the permission was declined.
 */
package app.mealplan.listeners

import android.view.View
import app.database.migrations.AppPreferences
import extensions.setVisible

class PermissionBannerClickListener(
    private val owner: FamilyPlanViewHolder,
    private val preferences: AppPreferences,
    private val adapter: PlanRecyclerAdapter,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                owner.binding.notificationsLayout.setVisible(false)
                preferences.setPostNotificationStatus("PERSISTENT_DECLINE");
                adapter.planViewModel.onNotificationPermissionDeclined()
            }

            else -> {
                owner.binding.notificationsLayout.setVisible(false)
                preferences.setPostNotificationStatus("PERSISTENT_DECLINE");
                adapter.planViewModel.onNotificationPermissionDeclined()
            }


        }

    }
}
