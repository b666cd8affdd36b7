package app.callbacks5

import androidx.compose.foundation.gestures.Orientation
import app.bottomsheet2.OnboardingNotificationBottomSheet
import app.misc.DispatchLambda
import app.planner.tallaria.DispatchAction
import app.trial.ErrorNoProductsDialogFragment
import app.ui.compose2.ActionDispatcher
import app.units.UnitSettingsHost
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment
import androidx.compose.ui.geometry.Rect

/**
 * Runs one fixed behaviour chosen by caseId against target. Target must be of the type that case
 * casts to.
 */
class SupplierCallback(
    val target: Any?,
    val caseId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> { (target as DispatchAction).invoke(); Unit }
            1 -> { (target as ActionDispatcher).invoke(); Unit }
            2 -> {
                val serializer = target as um.d_2
                val descriptor = d4.b_2.r(
                    "kotlinx.serialization.Polymorphic",
                    wm.c_2.e,
                    arrayOf<wm.g_2>(),
                    app.misc.M_2(serializer, 23)
                )
                val context = serializer.a
                wm.b_2(descriptor, context)
            }
            3 -> target as Rect
            4 -> {
                val node = target as w0.f_2
                // Passes the inverse of Q0 to R0, flipping the current value.
                node.R0.invoke(!node.Q0)
                Unit
            }
            // Yields false when there is no activity, no intent, or no extra.
            5 -> (target as ErrorNoProductsDialogFragment).activity?.intent?.getBooleanExtra("FROM_ONBOARDING", false) ?: false
            6 -> (target as OnboardingNotificationBottomSheet).mPlanViewmodel.planState.plan.current
            7 -> (target as UnitSettingsHost).user.isImperialMassVolume()
            8 -> {
                val descriptor = target as wm.h_2
                ym.P_2.e(descriptor, descriptor.k)
            }
            9 -> { (target as DispatchLambda).invoke(); Unit }
            10 -> target as U1.g_2
            11 -> (target as y0.a0_2).d()
            // Builds the value with a zero Float for the given orientation.
            12 -> y0.x0_2(target as Orientation, 0.0f)
            13 -> h2.j_2(
                     (target as h2.k_2).c()
                 )
            else -> (target as FreeTrialNotificationPermissionFragment)
                    .arguments?.getString("startView") ?: ""
        }
    }
}
