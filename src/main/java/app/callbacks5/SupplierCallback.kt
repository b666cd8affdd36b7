/*
 * Holds one of many zero-argument suppliers in a single function object chosen by caseId. Some
 * cases run the captured action and return Unit, some return the capture itself, and the rest read
 * one value from it, such as an intent extra, the current plan, a unit preference or a fragment
 * argument.
 */
package app.callbacks5

import app.bottomsheet2.OnboardingNotificationBottomSheet
import app.misc.DispatchLambda
import app.planner.tallaria.DispatchAction
import app.trial.ErrorNoProductsDialogFragment
import app.ui.compose2.ActionDispatcher
import app.units.UnitSettingsHost
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment
import androidx.compose.ui.geometry.Rect

class SupplierCallback(
    val target: Any?,
    val caseId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> { (target as DispatchAction).invoke(); Unit }
            1 -> { (target as ActionDispatcher).invoke(); Unit }
            // Kinds 2, 4, 8 and 12 are library code (kotlinx.serialization, compose-foundation): in SupplierCallbackPending.kt.
            2, 4, 8, 12 -> throw IllegalArgumentException("SupplierCallback: kind $caseId is in SupplierCallbackPending.kt")
            // Cases 3 and 10 return the capture unchanged; the cast only checks its type.
            3 -> target as Rect
            // Yields false when there is no activity or intent, or when the extra is missing.
            5 -> (target as ErrorNoProductsDialogFragment).activity?.intent?.getBooleanExtra("FROM_ONBOARDING", false) ?: false
            6 -> (target as OnboardingNotificationBottomSheet).mPlanViewmodel.planState.plan.current
            7 -> (target as UnitSettingsHost).user.isImperialMassVolume()
            9 -> { (target as DispatchLambda).invoke(); Unit }
            10 -> target as U1.g_2
            11 -> (target as y0.a0_2).d()
            13 -> h2.j_2(
                     (target as h2.k_2).c()
                 )
            else -> (target as FreeTrialNotificationPermissionFragment)
                    .arguments?.getString("startView") ?: ""
        }
    }
}
