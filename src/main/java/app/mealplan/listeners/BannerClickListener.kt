/*
 * Handles clicks on plan-list banners, with kind choosing the action. Kind 0 dismisses the
 * adjust-servings banner, 1 launches AdjustBannerLogCoroutine on the IO dispatcher, and 2 opens
 * the paywall as a compose sheet or an activity. Kind 3 and any other value check only the
 * tutorial fragment. Preferences, the item list, the view model, the context and the compose
 * params all come from the host adapter, so a listener sees the host's state at click time rather
 * than at creation.
 */
package app.mealplan.listeners

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.sheets.PaywallSheetState
import app.sheets.SheetStatus
import app.common.StatusHelpers
import app.plan.AdjustBannerLogCoroutine
import app.ui.compose.CallbackDispatcher
import app.utils.launchFromFragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAdjustServings
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BannerClickListener(
    private val host: PlanRecyclerAdapter,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                // Close adjust-servings banner: increment dismiss counter, then remove it from the list if present.
                val preferences = host.getAppPreferences()
                // A missing key reads as 0, so the first close stores 1. Each later close adds one
                // to the stored count.
                val newCloses = preferences.prefs.getInt("ADJUST_SERIVNGS_BANNER_CLOSED", 0) + 1
                preferences.prefs.edit().putInt("ADJUST_SERIVNGS_BANNER_CLOSED", newCloses).apply()

                val lis = host.planItems

                // The index is found before removal so that notifyItemRemoved gets the position
                // the banner had while still in the list; if none is found, nothing changes and no
                // notification is sent.
                var removedIndex = -1
                for ((i, item) in lis.items.withIndex()) {
                    if (item is PlanAdapterAdjustServings) {
                        removedIndex = i; break
                    }
                }
                if (removedIndex != -1) {
                    // removeIf drops every adjust-servings entry, while the notification reports
                    // only the first one's position.
                    lis.items.removeIf { it is PlanAdapterAdjustServings }
                    host.notifyItemRemoved(removedIndex)
                }
            }

            1 -> {
                val vm = host.planViewModel
                // Because the coroutine runs in viewModelScope, it is cancelled when the view
                // model is cleared.
                vm.viewModelScope.launch(Dispatchers.IO, block = AdjustBannerLogCoroutine(vm, null))
            }

            2 -> {
                val context = host.context
                val intent = Intent(context, PayWallActivity::class.java)
                intent.putExtra("IS_FROM_PLAN_FRAGMENT_BANNER", true)
                // When this check passes, the shared view model's sheet state is set to OPEN, and
                // nothing happens if that model is null. Otherwise the intent is launched from the
                // fragment with tag BANNER and code 2.
                if (StatusHelpers.isSpecialStatusCode(-1)) {
                    val eventPaywall = host.composeParams.menuSharedViewModel
                    if (eventPaywall != null) {
                        eventPaywall.paywallSheetState.value = PaywallSheetState(SheetStatus.OPEN)
                    }
                } else {
                    // The !! throws if compose params carry no fragment on this path.
                    val fragment = host.composeParams.fragment!!
                    val listener =
                        CallbackDispatcher(
                            host,
                            intent
                        )
                    launchFromFragment(fragment, intent, listener, "BANNER", 2)
                }
            }

            3 -> {
                // Kind 3 and every other kind share this body, which acts only while a tutorial
                // fragment is set.
                if (host.tutorialFragment != null) {
                    v!!
                }
            }

            else -> {
                if (host.tutorialFragment != null) {
                    v!!
                }
            }
        }
    }


}
