/*
 * Supplies the content for navigation entries. Each case receives the entry's route key, the
 * Composer and a changed-flags integer, and then either skips its group or calls one screen
 * composable. The click handlers it passes to those screens are mostly BackStackActionLambda
 * instances built on the same backStack, so a button in the rendered screen edits the stack this
 * lambda was created with. caseId, fixed at construction, selects both the screen and the action
 * case numbers it wires in. Every case returns Unit.
 */
package app.ui.compose

import app.callbacks.WidgetRoute
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.paywall.BackstackAction
import app.paywall.HelpUsToImprove
import app.paywall.ManageCancellationSpecialOfferForYou
import app.paywall.ProviderSwitch
import app.paywall.improve.HelpUsToImproveScreen
import app.paywall.offer.HealthConnectPermissionHandler
import progress.ProgressSyncHealthConnected
import androidx.compose.runtime.Composer

/**
 * Only cases 0..4 have their own branch, and every other caseId falls through to the
 * ProgressSyncHealthConnected branch.
 */
class BackStackSlotLambda (
    @JvmField val backStack: NavBackStack<NavKey>,
    @JvmField val caseId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is cast to the route type the case expects, and a key of any other type throws
     * ClassCastException. A case must therefore be registered only for entries of that type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(caseId){


            // onMealChartClick is bound to BackStackActionLambda case 3, which pops one entry, so
            // the chart click goes back one step.
            0 -> {
                p1 as FastingViewModel
                val composer = p2 as Composer
                // (changed and 0x51) == 16 holds only when bit 0x10 is set and bits 0x01 and 0x40
                // are clear. For example, 0x10 and 0x12 pass, while 0x11 and 0x50 fail and force
                // the screen call.
                val changed = (p3 as Number).toInt()
                // Skip the content when nothing changed and the composer allows skipping
                when {
                    (changed and 0x51) == 16 && (composer as Composer).skipping -> {
                        // Skipping leaves the group's earlier output in place instead of calling
                        // Macros, Bites or the other screens again.
                        composer.skipToGroupEnd()
                    }
                    else -> Bites(
                        null,
                        onMealChartClick = BackStackActionLambda(backStack, 3),
                        composer = composer,
                        changed = 0
                    )
                }
                return Unit
            }

            1 -> {
                p1 as MealsRepository
                val composer = p2 as Composer
                val decorHeight = (p3 as Number).toInt()
                when {
                    (decorHeight and 0x51) == 16 && (composer as Composer).skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        // onProteinClick (action case 4) pops one entry. onCarbClick (action case
                        // 5) pushes FastingViewModel, which is the key that case 0 of this class
                        // renders.
                        Macros(
                            null,
                            onProteinClick = BackStackActionLambda(
                                backStack,
                                4
                            ),
                            onCarbClick = BackStackActionLambda(backStack, 5),
                            composer = composer,
                            changed = 0
                        )
                    }
                }
                return Unit
            }

            2 -> {
                p1 as WidgetRoute
                val uiMode = p2 as Composer
                val changed = (p3 as Number).toInt()
                when {
                    (changed and 0x51) == 16 && (uiMode as Composer).skipping -> {
                        uiMode.skipToGroupEnd()
                    }
                    else -> {
                        // Action case 14 pops one entry, so this callback goes back from the
                        // WidgetRoute entry.
                        com.facebook.appevents.g_2.e(BackStackActionLambda(backStack, 14), uiMode, 0)
                    }
                }
                return Unit
            }

            3 -> {
                p1 as HelpUsToImprove
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                when {
                    (changed and 0x51) == 16 && (composer as Composer).skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        // onRecipeClick (action case 21) pops one entry, while onMealClick (action
                        // case 22) pushes HealthCost.INSTANCE.
                        HelpUsToImproveScreen(
                            onRecipeClick = BackStackActionLambda(
                                backStack,
                                21
                            ),
                            onMealClick = BackStackActionLambda(backStack, 22),
                            viewModel = null,
                            composer = composer,
                            changed = 0
                        )
                    }
                }
                return Unit
            }

            4 -> {
                p1 as ManageCancellationSpecialOfferForYou
                val composer = p2 as Composer
                val primaryActionText = (p3 as Number).toInt()
                when {
                    (primaryActionText and 0x51) == 16 && (composer as Composer).skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        // Action case 24 pops one entry and case 25 pushes
                        // ManageFinalConfirmation. onManageClick is a ProviderSwitch, not bound to
                        // backStack. This is the only case here that passes a non-zero changed
                        // value, 3072.
                        HealthConnectPermissionHandler(
                            null,
                            onActivatePremiumNTimesClicked = BackStackActionLambda(
                                backStack,
                                24
                            ),
                            onUpdateClicked = BackStackActionLambda(backStack, 25),
                            onManageClick = ProviderSwitch(15),
                            composer = composer,
                            changed = 3072
                        )
                    }
                }
                return Unit
            }

            else -> {
                // Reached for caseId 5 and every other unlisted value, so the key given to any of
                // them must be a ProgressSyncHealthConnected.
                p1 as ProgressSyncHealthConnected
                val composer = p2 as Composer
                val widgetSpecificComposable = (p3 as Number).toInt()
                when{
                    (widgetSpecificComposable and 0x51) == 16 && (composer as Composer).skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        // The callback here is a BackstackAction rather than a
                        // BackStackActionLambda, built on the same backStack with case 2.
                        com.facebook.appevents.n_2.d(
                            BackstackAction(backStack, 2),
                            composer,
                            0
                        )
                    }
                }
                return Unit
            }
        }
    }
}
