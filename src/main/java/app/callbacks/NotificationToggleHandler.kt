/*
 * Handles a click on a notification switch: weight preferences for kind 0, water preferences for
 * any other kind. The two branches differ only in the preference type and the view-model method
 * they call. When permission is granted and supported, or the switch is already on, the click
 * flips `enabledState`, copies the new value into the preferences object and sends it to
 * `params.notificationViewModel`. Otherwise the click only requests permission.
 */
package app.callbacks

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences

class NotificationToggleHandler(
    val hasPermission: Boolean,
    val isSupported: Boolean,
    val enabledState: MutableState<Boolean>,
    val context: Context,
    val permissionHelper: PermissionChecker,
    val params: ComposeParams,
    val permissionRequester: ManagedActivityResultLauncher<String, Boolean>,
    val notificationPrefs: MutableState<*>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // Permission is asked for only when switching on without usable permission; switching
            // off never asks.
            if (!(hasPermission && isSupported) && !enabledState.value) {
                requestNotificationPermission(context, permissionHelper, params, permissionRequester)
            }
            // This test is the exact negation of the one above, so each click either requests or
            // toggles, never both. Because `hasPermission` and `isSupported` are captured values,
            // a grant takes effect only in a handler built after it.
            if ((hasPermission && isSupported) || enabledState.value) {
                (notificationPrefs.value as WeightNotificationPreferences).isEnabled = !enabledState.value
                enabledState.value = !enabledState.value

                // A null view model throws NullPointerException after the local state has already
                // flipped.
                params.notificationViewModel!!.updateWeightNotification(notificationPrefs.value as WeightNotificationPreferences)
            }
            Unit
        }

        else -> {
            if (!(hasPermission && isSupported) && !enabledState.value) {
                requestNotificationPermission(context, permissionHelper, params, permissionRequester)
            }
            if ((hasPermission && isSupported) || enabledState.value) {
                (notificationPrefs.value as WaterNotificationPreferences).isEnabled = !enabledState.value
                enabledState.value = !enabledState.value

                params.notificationViewModel!!.updateWaterNotification(notificationPrefs.value as WaterNotificationPreferences)
            }
            Unit
        }
    }
}
