/*
 * Click handler that lets premium users start the check-in measurement and sends other users to
 * the upgrade screen. It reads the current user from userFlow, then either opens the premium
 * screen through ViewUtils or sets gateState false and measureVisibleState true; every id value
 * takes these same steps.
 */
package ui

import androidx.fragment.app.Fragment as ActivityRef
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import utils.ViewUtils

class CheckInPremiumGate(
    private val userFlow: MutableState<User?>?,
    private val onUpgrade: ActivityRef?,
    private val gateState: MutableState<Boolean>,
    private val measureVisibleState: MutableState<Boolean>,
    private val id: Int,
) : () -> Unit {

    override fun invoke() {
        when (id) {
            0 -> {
                val value = userFlow?.value
                // A null user or null userFlow falls to the else branch, so it is let through like
                // a premium user.
                if (value != null && !value.isPremium()) {
                    if (onUpgrade != null) {
                        ViewUtils.openPremium(onUpgrade, null, null, "CHECK_IN_VIEW", 7)
                    }
                } else {
                    gateState.value = false
                    measureVisibleState.value = true
                }
            }
            else -> {
                val value2 = userFlow?.value
                if (value2 != null && !value2.isPremium()) {
                    if (onUpgrade != null) {
                        ViewUtils.openPremium(onUpgrade, null, null, "CHECK_IN_VIEW", 7)
                    }
                } else {
                    gateState.value = false
                    measureVisibleState.value = true
                }
            }
        }
    }
}
