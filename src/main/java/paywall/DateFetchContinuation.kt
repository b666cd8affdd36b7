/*
 * Fetches the last discount through the view model's network service and returns its Response
 * unchanged.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

class DateFetchContinuation(
    private val viewModel: PaywallViewModel
) {
    suspend fun run(): Response {
        val currentLocalDate = Date()
        return viewModel.networkService.discountApi.fetchLastDiscount()
    }
}
