/*
 * Loads referral payouts and publishes them to eventState as a state list with null entries
 * removed, so [a, null, b] becomes [a, b]. On error the stack trace is printed and eventState
 * keeps its previous value.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ReferraPayouts
import utils.DataUtils

class ReferralPayoutsLoader(
    private val viewModel: PaywallViewModel,
) {
    suspend fun load() {
        val vm = viewModel
        val responseListReferraPayouts = vm.analyticsService.getReferralPayouts()
        when (responseListReferraPayouts) {
            is Response.Success<*> -> {
                vm.eventState.value =
                    DataUtils
                        .toStateList(
                            (responseListReferraPayouts.data as Iterable<ReferraPayouts?>).filterNotNull(),
                        )
            }

            is Response.Error -> responseListReferraPayouts.failure.printStackTrace()
        }
    }
}
