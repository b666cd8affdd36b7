/*
 * Sends the discount to the eligibility check and then emits true after any call that returns,
 * because the check's result is dropped.
 */
package paywall

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount

internal class SaveDiscountEligibility(
    private val viewModel: PaywallViewModel,
    private val discount: TemporaryDiscount
) {

    suspend fun run(scope: LiveDataScope<Boolean>) {
        viewModel.discountRepository.discountApi.checkEligibility(discount)
        scope.emit(true)
    }
}
