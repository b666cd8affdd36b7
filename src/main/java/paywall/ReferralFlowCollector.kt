/*
 * Collects the referral fragment's pending-action state while its view lifecycle is at least
 * STARTED, passing each value to lm.r_2 built with code 5; collection stops below STARTED and
 * restarts on return.
 */
package paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment

class ReferralFlowCollector(
    private val fragment: PaywallReferralCodeFragment
) {
    suspend fun run() {
        fragment.viewModel.pendingActionState
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(lm.r_2(fragment, 5))
    }
}
