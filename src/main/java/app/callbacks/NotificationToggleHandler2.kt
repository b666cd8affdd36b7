/*
 * Handles a tap on a meal-notification switch by either asking for notification permission or
 * flipping the switch and saving the change. The choice combines two flags fixed at construction,
 * wasEnabled and hasPermission, with the live enabledState that the switch reads. A new handler is
 * therefore needed when those flags change. The Boolean passed to invoke is ignored, so only the
 * captured state decides. Every variant branch runs the same two steps in the same order.
 */
package app.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import androidx.activity.result.ActivityResultLauncher

class NotificationToggleHandler2(
    val wasEnabled: Boolean,
    val hasPermission: Boolean,
    val enabledState: MutableState<Boolean>,
    val context: Context,
    val permissionRequester: PermissionChecker,
    val composeParams: ComposeParams,
    val requestPermissionLauncher: ActivityResultLauncher<String>,
    val mealNotification: MealNotificationModel,
    val variant: Int
) : Function1<Boolean, Unit> {
    override fun invoke(p: Boolean): Unit {
        when (variant) {
            0 -> {
                // Permission is requested only when the switch is off and the captured flags are
                // not both true. For example, wasEnabled=false, hasPermission=true and
                // enabledState=false request permission, and the next block then does nothing, so
                // this tap does not turn the switch on.
                if (!(wasEnabled && hasPermission) && !enabledState.value) {
                    requestNotificationPermission(
                        context,
                        permissionRequester,
                        composeParams,
                        requestPermissionLauncher
                    )
                }

                // The toggle runs when both flags are true or the switch is already on, so turning
                // a switch off never waits for permission: enabledState=true flips to false
                // whatever the flags hold.
                if ((wasEnabled && hasPermission) || enabledState.value) {
                    // The model is written before enabledState flips so both end with the same new
                    // value; swapping these two lines would save the old value instead.
                    mealNotification.isEnabled = !enabledState.value
                    enabledState.value = !enabledState.value

                    // composeParams.notificationViewModel must be set here; the !! throws
                    // NullPointerException when it is null, and by then the switch has already
                    // flipped.
                    composeParams.notificationViewModel!!.updateMealNotification(mealNotification)
                }
            }

            1 -> {
                if (!(wasEnabled && hasPermission) && !enabledState.value) {
                    requestNotificationPermission(
                        context,
                        permissionRequester,
                        composeParams,
                        requestPermissionLauncher
                    )
                }

                if ((wasEnabled && hasPermission) || enabledState.value) {
                    mealNotification.isEnabled = !enabledState.value
                    enabledState.value = !enabledState.value

                    composeParams.notificationViewModel!!.updateMealNotification(mealNotification)
                }
            }

            2 -> {
                if (!(wasEnabled && hasPermission) && !enabledState.value) {
                    requestNotificationPermission(
                        context,
                        permissionRequester,
                        composeParams,
                        requestPermissionLauncher
                    )
                }

                if ((wasEnabled && hasPermission) || enabledState.value) {
                    mealNotification.isEnabled = !enabledState.value
                    enabledState.value = !enabledState.value

                    composeParams.notificationViewModel!!.updateMealNotification(mealNotification)
                }
            }

            3 -> {
                if (!(wasEnabled && hasPermission) && !enabledState.value) {
                    requestNotificationPermission(
                        context,
                        permissionRequester, composeParams, requestPermissionLauncher
                    )
                }

                if ((wasEnabled && hasPermission) || enabledState.value) {
                    mealNotification.isEnabled = !enabledState.value
                    enabledState.value = !enabledState.value

                    composeParams.notificationViewModel!!.updateMealNotification(mealNotification)
                }
            }

            else -> {
                if (!(wasEnabled && hasPermission) && !enabledState.value) {
                    requestNotificationPermission(
                        context,
                        permissionRequester, composeParams, requestPermissionLauncher
                    )
                }

                if ((wasEnabled && hasPermission) || enabledState.value) {
                    mealNotification.isEnabled = !enabledState.value
                    enabledState.value = !enabledState.value

                    composeParams.notificationViewModel!!.updateMealNotification(mealNotification)
                }
            }
        }
    }
}
