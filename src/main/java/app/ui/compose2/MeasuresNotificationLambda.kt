/*
 * Single-argument callback with two roles chosen by kind, both of which keep their values in one
 * shared set of fields. Kind 0 returns a new ComposeView showing the meal card. Kind 1 handles the
 * body measures notification switch: it may request permission, or turn the setting off for
 * non-premium users and open the premium screen, or else flip the switch and save the preference.
 */
package app.ui.compose2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import app.callbacks.requestNotificationPermission
import app.settings.MealCardSettings
import app.support.PermissionChecker
import app.util3.AppUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

// Kind 0 keeps the meal card arguments in these fields, kind 1 keeps the notification toggle state.
class MeasuresNotificationLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val showBadge: Boolean,
    @JvmField val notifyOnEnable: Boolean,
    @JvmField val newContext: Context,
    @JvmField val params: ComposeParams?,
    @JvmField val context: Any?,
    @JvmField val settings: Any?,
    @JvmField val meal: Any?,
    @JvmField val user: Any?,
    @JvmField val kcalToShow: Any?
) : Function1<Any?, Any?> {

    constructor(
        newContext: Context,
        settings: MealCardSettings?,
        context: Context,
        meal: Meal,
        showBadge: Boolean,
        kcalToShow: String,
        params: ComposeParams?,
        user: User,
        notifyOnEnable: Boolean
    ) : this(0, showBadge, notifyOnEnable, newContext, params, context, settings, meal, user, kcalToShow)

    /**
     * Kind 1 stores the notification state in context, the permission checker in settings, the
     * launcher in meal, the premium state in user and the body preferences in kcalToShow; invoke
     * casts them back from those slots.
     */
    constructor(
        showBadge: Boolean,
        notifyOnEnable: Boolean,
        notificationsState: MutableState<Boolean>,
        newContext: Context,
        permissionChecker: PermissionChecker?,
        params: ComposeParams?,
        launcher: ActivityResultLauncher<String>,
        bodyNotification: MutableState<BodyMeasuresNotificationPreferences>,
        premiumState: MutableState<User?>
    ) : this(
        1,
        showBadge,
        notifyOnEnable,
        newContext,
        params,
        notificationsState,
        permissionChecker,
        launcher,
        premiumState,
        bodyNotification
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 does not read its argument and builds a fresh view on every call.
                val mealCardView = ComposeView(newContext)
                val mealCardContent = MealCardContentLambda(
                    settings as MealCardSettings?,
                    context as Context,
                    meal as Meal,
                    showBadge,
                    kcalToShow as String,
                    params,
                    user as User,
                    notifyOnEnable
                )
                mealCardView.setContent(b1.d_2(517944824, mealCardContent, true))
                return mealCardView
            }
        }

        // Kind 1 expects a Boolean; any other argument throws ClassCastException here.
        p1 as Boolean
        val notificationsState = context as MutableState<Boolean>
        val permissionChecker = settings as PermissionChecker?
        val launcher = meal as ActivityResultLauncher<String>
        val bodyNotification = kcalToShow as State<BodyMeasuresNotificationPreferences>
        val premiumState = user as State<User?>
        // The permission path runs when showBadge and notifyOnEnable are not both true and
        // notifications are off; for example, showBadge true, notifyOnEnable false and the switch
        // off request permission and then return.
        val shouldRequestPermission = showBadge && notifyOnEnable
        if (!shouldRequestPermission && !notificationsState.value) {
            requestNotificationPermission(
                newContext,
                permissionChecker,
                params,
                launcher
            )
        }

        // When the same condition still holds after the request, the call ends without touching
        // the preferences.
        if (!shouldRequestPermission && !notificationsState.value) {
            return Unit
        }

        // For a non-premium user, both the preference and the switch are set to false and saved
        // before the premium screen opens.
        if (!premiumState.value!!.isPremium) {
            bodyNotification.value.enabled = false
            notificationsState.value = false
            params!!.notificationViewModel!!.updateBodyMeasuresNotification(bodyNotification.value)
            val fragment = params.fragment
            AppUtils.showPremiumScreen(fragment, null, null, "MEASUREMENTS_NOTIFICATION", 5)
            return Unit
        }

        // Both values come from the switch value before it flips, so the saved enabled flag
        // matches the new switch state; a switch that was off ends on, with enabled true.
        bodyNotification.value.enabled = !notificationsState.value
        notificationsState.value = !notificationsState.value
        params!!.notificationViewModel!!.updateBodyMeasuresNotification(bodyNotification.value)
        return Unit
    }
}
