/*
 * Runs scheduleRepository.execute once and prints the success data, whatever its type, or the
 * failure; nothing is returned or stored, so the outcome shows only in the printed output.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope

class PaymentStatusCheck(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val response = viewModel.scheduleRepository.execute()) {
            is Response.Success<*> -> println(response.data)
            is Response.Error -> { println(response.failure) }
        }
    }
}

/** refreshAll's payments refresh (launched on Dispatchers.IO): the payment status check above. */
fun RefreshPaymentsJob(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PaymentStatusCheck(viewModel)(this) }
