/*
 * Composes one of three paywall sections chosen by tabIndex: 0 gives the flame streak section, 1
 * the plan options section, and any other value the family plan section. Each section gets
 * navigation actions bound to the same back stack, plus a BackStackRefAction that also carries the
 * navigator holder, with a distinct code per section. Each branch checks the skip condition on its
 * own, so an unchanged call reuses the previous output.
 */
package app.paywall

import androidx.compose.runtime.Composer
import app.navigation.actions.BackStackRefAction
import app.ui.components.FlameStreakSection
import app.ui.plans.PlanOptionsSection
import app.navigation.NavigationAction
import kotlin.jvm.internal.Ref

/**
 * Entry content for several paywall routes, chosen by [tabIndex].
 */
class PaywallTabContent(
    val tabIndex: Int,
    val navigator: Ref.ObjectRef<Any?>,
    val onNavigate: n5.g_2,
) : (Any, Composer, Int) -> Unit {

    override fun invoke(it: Any, c: Composer, changed: Int) {
        when (tabIndex) {
            0 -> {
                if (changed and 0x51 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    FlameStreakSection(
                        NavigationAction(onNavigate, 17),
                        NavigationAction(onNavigate, 18),
                        BackStackRefAction(2, navigator, onNavigate),
                        c,
                        0,
                    )
                }
            }
            1 -> {
                if (changed and 0x51 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    PlanOptionsSection(
                        null,
                        NavigationAction(onNavigate, 19),
                        NavigationAction(onNavigate, 20),
                        BackStackRefAction(3, navigator, onNavigate),
                        c,
                        0,
                    )
                }
            }
            else -> {
                if (changed and 0x51 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The family plan section also gets a BackstackAction of type 0, which removes
                    // matching entries from the back stack with removeIf.
                    FamilyPlanSection(
                        null,
                        NavigationAction(onNavigate, 29),
                        BackstackAction(onNavigate, 0),
                        BackStackRefAction(5, navigator, onNavigate),
                        c,
                        0,
                    )
                }
            }
        }
    }
}
