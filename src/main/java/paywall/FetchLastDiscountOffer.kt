/*
 * Saves the given discount locally, then requests the last discount offer from the network. On
 * success, it applies the result on the main thread and then runs onComplete. On error, it only
 * prints the failure, so onComplete is never called.
 */
package paywall

import app.ui.compose.ActionRunner
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

internal class FetchLastDiscountOffer(
    private val viewModel: PaywallViewModel,
    private val discount: TemporaryDiscount,
    private val onComplete: ActionRunner
) {

    suspend fun run() {
        viewModel.localStore.saveDiscount(
            discount, false)
        Date()
        // From this line on, discount names this response, not the constructor property.
        val discount = viewModel.networkService.discountApi.getLastDiscountOffer()

        when (discount) {
            is Response.Success<*> -> {
                withContext(Dispatchers.Main) { loadLastDiscountOffer(viewModel,discount) }
                onComplete()
                println("Se obtuvo los qProducts correctamente")
            }

            is Response.Error -> {
                println("fetchLastDiscountOfferError -> ")
                println(discount.failure.message)
            }
        }
    }
}
