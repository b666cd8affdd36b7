package purchases

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.flow.StateFlow
import paywall.PaywallViewModel

/**
 * Follows the store's purchase results on the paywall screen: a bought subscription is checked with
 * the store (handlePurchases) and, once confirmed, marked and the user reloaded; a failed purchase or
 * a failed check shows the paywall's error dialog. Cancelled, pending and owned results change
 * nothing here. [user] is the user the purchase belongs to, as the screen knew it.
 */
@Composable
fun HandlePurchaseEvents(viewModel: PaywallViewModel?, events: StateFlow<Any?>?, user: User?) {
    val event = events?.collectAsState()?.value
    LaunchedEffect(event) {
        if (viewModel == null) return@LaunchedEffect
        when (event) {
            is PurchaseCompletedState -> viewModel.handlePurchases(
                event.purchases,
                viewModel.getProductSelected(),
                onSuccess = {
                    viewModel.setValueSuscription(true)
                    viewModel.refreshUser()
                },
                onPending = {},
                onError = { viewModel.setShouldShowErrorDialog(true) }
            )
            is PurchaseFailedState -> viewModel.setShouldShowErrorDialog(true)
            else -> {}
        }
    }
}
