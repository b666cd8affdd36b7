/*
 * Turns a fixed case number into one navigation step on a shared Navigation 3 back stack, so one
 * class can serve as many no-argument click callbacks. The stack and the case are fixed at
 * construction, and nothing else is stored between calls. Each invoke acts on the stack's current
 * contents: it adds a route key, removes the top entry, removes the top two entries, or removes
 * every entry that a predicate accepts.
 */
package app.ui.compose

import app.callbacks.WidgetRoute
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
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
 * Each case either pushes a route object onto backStack or pops its top entry (removeLastOrNull).
 * BackStackSlotLambda builds these by caseId, so renumbering the cases changes its callbacks.
 */
class BackStackActionLambda(
    @JvmField val backStack: NavBackStack<NavKey>,
    @JvmField val caseId: Int,
) : Function0<Unit> {
    /**
     * removeLastOrNull returns null on an empty list instead of throwing, so each pop case does
     * nothing when the stack is already empty.
     */
    override fun invoke() {
        when (caseId) {

            0 ->{
                backStack.add(RecipeDetailViewModel)
            }
            1 -> {
                backStack.removeLastOrNull()
            }

            2 -> {
                backStack.add(MealsRepository)
            }

            3 -> {
                backStack.removeLastOrNull()
            }

            4 -> {
                backStack.removeLastOrNull()
            }

            5 -> {
                backStack.add(FastingViewModel)

            }

            6 -> {
                backStack.add(PhaseNavigationAllDataSummary.INSTANCE)
            }

            7 -> {
                // Two pops in a row turn [A, B, C] into [A]; with a single entry the second call
                // finds the list empty and does nothing.
                backStack.removeLastOrNull()
                backStack.removeLastOrNull()
            }

            8 -> {
                backStack.add(PhotoViewExpandedPagerRoute.INSTANCE)
            }

            9 -> {
                backStack.removeLastOrNull()
            }

            10 -> {
                backStack.removeLastOrNull()
            }

            11 -> {
                backStack.add(HistoryWidgetScreen.INSTANCE)
            }

            12 -> {
                backStack.removeLastOrNull()
            }

            13 -> {
                backStack.add(WidgetRoute)
            }

            14 -> {
                backStack.removeLastOrNull()
            }

            15 -> {
                backStack.add(ManageSubscriptionAvailablePlans.INSTANCE)
            }

            16 -> {
                backStack.removeLastOrNull()
            }

            17 -> {
                backStack.removeLastOrNull()
            }
            18 -> {
                backStack.add(HelpUsToImprove.INSTANCE)
            }

            19 -> {
                backStack.removeLastOrNull()
            }
            20 -> {
                // removeIf removes every entry that FilterPredicate(SelectorMapper(7), 12)
                // accepts, wherever it sits in the stack, so this one call may remove several
                // entries or none.
                backStack.removeIf(FilterPredicate(SelectorMapper(7), 12))
            }

            21 -> {
                backStack.removeLastOrNull()
            }

            22 -> {
                backStack.add(HealthCost.INSTANCE)
            }

            23 -> {
                backStack.removeLastOrNull()
            }
            24 -> {
                backStack.removeLastOrNull()
            }

            25 -> {
                backStack.add(ManageFinalConfirmation.INSTANCE)
            }

            26 -> {
                backStack.removeLastOrNull()
            }

            27 -> {
                // The same filtering as case 20 but with SelectorMapper(9) and 14, so the two
                // cases can match different entries.
                backStack.removeIf(FilterPredicate(SelectorMapper(9), 14))
            }

            28 -> {
                // Pushes the same key as case 25, so both case numbers lead to the same entry
                // being added.
                backStack.add(ManageFinalConfirmation.INSTANCE)
            }

            else -> {
                // Any caseId outside 0..28, including a negative one, lands here and pops one
                // entry.
                backStack.removeLastOrNull()
            }
        }
    }
}
