package app.ui.compose

import app.callbacks.WidgetRoute
import app.melvera.FilterPredicate
import app.paywall.HealthCost
import app.paywall.HelpUsToImprove
import app.paywall.ManageFinalConfirmation
import app.paywall.ManageSubscriptionAvailablePlans
import app.progress.actions.PhaseNavigationAllDataSummary
import progress.photo.PhotoViewExpandedPagerRoute
import app.ralvevel.label.SelectorMapper
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.HistoryWidgetScreen

/**
 * Each case either hands a route object to backStack.e or passes the stack to xk.u_2.L0.
 * BackStackSlotLambda builds these by caseId, so renumbering the cases changes its callbacks.
 */
class BackStackActionLambda(
    @JvmField val backStack: n5.g_2,
    @JvmField val caseId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseId) {

            0 ->{
                backStack.e(RecipeDetailViewModel)
            }
            1 -> {
                xk.u_2.L0(backStack)
            }

            2 -> {
                backStack.e(MealsRepository)
            }

            3 -> {
                xk.u_2.L0(backStack)
            }

            4 -> {
                xk.u_2.L0(backStack)
            }

            5 -> {
                backStack.e(FastingViewModel)

            }

            6 -> {
                backStack.e(PhaseNavigationAllDataSummary)
            }

            7 -> {
                // L0 runs twice here, so its effect on the stack is applied two times.
                xk.u_2.L0(backStack)
                xk.u_2.L0(backStack)
            }

            8 -> {
                backStack.e(PhotoViewExpandedPagerRoute)
            }

            9 -> {
                xk.u_2.L0(backStack)
            }

            10 -> {
                xk.u_2.L0(backStack)
            }

            11 -> {
                backStack.e(HistoryWidgetScreen)
            }

            12 -> {
                xk.u_2.L0(backStack)
            }

            13 -> {
                backStack.e(WidgetRoute)
            }

            14 -> {
                xk.u_2.L0(backStack)
            }

            15 -> {
                backStack.e(ManageSubscriptionAvailablePlans)
            }

            16 -> {
                xk.u_2.L0(backStack)
            }

            17 -> {
                xk.u_2.L0(backStack)
            }
            18 -> {
                backStack.e(HelpUsToImprove)
            }

            19 -> {
                xk.u_2.L0(backStack)
            }
            20 -> {
                // removeIf drops every matching entry, so none, one or several may go. Case 27
                // uses the same shape with 9 and 14.
                backStack.removeIf(FilterPredicate(SelectorMapper(7), 12))
            }

            21 -> {
                xk.u_2.L0(backStack)
            }

            22 -> {
                backStack.e(HealthCost)
            }

            23 -> {
                xk.u_2.L0(backStack)
            }
            24 -> {
                xk.u_2.L0(backStack)
            }

            25 -> {
                // Cases 25 and 28 both hand ManageFinalConfirmation to e.
                backStack.e(ManageFinalConfirmation)
            }

            26 -> {
                xk.u_2.L0(backStack)
            }

            27 -> {
                backStack.removeIf(FilterPredicate(SelectorMapper(9), 14))
            }

            28 -> {
                backStack.e(ManageFinalConfirmation)
            }

            else -> {
                // Any caseId outside 0..28, negatives included, ends up here.
                xk.u_2.L0(backStack)
            }
        }
    }
}
