/*
 * Handles the notification permission result for the fasting fragment. In modes 0 and 1, a granted
 * result only moves on to health permissions. Any other mode first turns on and saves the live
 * activity preference. A denied result does nothing in every mode.
 */
package fasting

import androidx.activity.result.ActivityResultCallback
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

class NotificationPermissionCallback(
    private val fragment: FasticMainFragment,
    private val mode: Int,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (mode) {
            0 -> {
                if (result) {
                    fragment.requestHealthPermissions()
                }
            }

            1 -> {
                if (result) {
                    fragment.requestHealthPermissions()
                }
            }

            else -> {
                if (result) {
                    fragment
                        .mUserViewModel!!
                        .preferences!!
                        .notificationPreferences!!
                        .fastNotificationPreferences
                        .isLiveActivityNotificationEnabled = true
                    // The flag is set on the in-memory preferences before that same object is
                    // passed to the view model, so the update carries the enabled value.
                    fragment.getViewModel().updateFastNotificationPreferences(
                        fragment
                            .mUserViewModel!!
                            .preferences!!
                            .notificationPreferences
                            ?.fastNotificationPreferences!!,
                    )
                    fragment.requestHealthPermissions()
                }
            }
        }
    }
}
