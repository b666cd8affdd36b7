/*
 * Resolves a promotion code through the product repository and publishes the outcome to the
 * paywall view model. On success it stores the affiliate value, stores a referral discount when
 * one is present, posts a PromotionSuccess to both uiState and pendingActionState, and clears the
 * loading and syncing flags. On error it clears only the loading flag, posts an ErrorEvent to the
 * same two states, and then calls onFinished.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PromotionalValue
import billing.ErrorEvent
import billing.PromotionSuccess
import kotlinx.coroutines.flow.update

class ApplyPromotionCode(
    private val viewModel: PaywallViewModel,
    private val code: String,
    private val onFinished: () -> Unit
) {
    suspend fun apply() {
        val res = viewModel.productRepository.resolveCode(code)

        when (res) {
            is Response.Success<*> -> {
                // The cast throws ClassCastException if a successful response carries anything
                // other than a PromotionalValue.
                val data = res.data as PromotionalValue
                val affiliate = data.influecerCode
                viewModel.upgradeState.value = affiliate

                // Only a ReferralCode discount is stored; for any other discount, or none,
                // freeTrialState keeps its previous value.
                if (data.discount != null && data.discount is ReferralCode) {
                    viewModel.freeTrialState.value = data.discount as ReferralCode
                }

                viewModel.uiState.update { s ->
                    s.copy(
                        promotionResult = PromotionSuccess(data)
                    )
                }

                viewModel.pendingActionState.value = PromotionSuccess(data)

                viewModel.loadingFlag.update { false }
                viewModel.syncingFlag.update { false }
            }

            is Response.Error -> {
                viewModel.loadingFlag.update { false }

                viewModel.uiState.update { s ->
                    s.copy(
                        promotionResult = ErrorEvent(res.failure)
                    )
                }

                viewModel.pendingActionState.value = ErrorEvent(res.failure)

                // onFinished is called only in this branch.
                onFinished()
            }
        }
    }
}
