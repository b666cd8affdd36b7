/*
 * Builds a Play Billing client for the app repository's context, waits for its connection inside a
 * cancellable coroutine, and stores the connected client on the view model. Control passes from
 * connect to BillingConnectionListener, which resumes the suspended call with a Response. A
 * Success sets viewModel.billingClient. An Error only prints its stack trace, so any earlier
 * client stays in place.
 */
package paywall

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.healthconnect2.AppRepository
import app.healthconnect2.BillingConnectionListener

class BillingClientConnection(
    private val viewModel: PaywallViewModel,
    private val fragment: BaseFragment
) {
    suspend fun connect() {
        // This cast runs outside the try block, so a repository that is not an AppRepository
        // throws straight out of connect.
        val repo = viewModel.accountRepository.repository as AppRepository
        when (
            val result = suspendCancellableCoroutine<Response<*>> { cont ->
                try {
                    // The cast of fragment to PurchasesUpdatedListener runs inside the try, so a
                    // fragment that does not implement it ends as a Response.Error.
                    val bc = BillingClient.newBuilder(repo.context)
                        .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                        )
                        .setListener(fragment as PurchasesUpdatedListener)
                        .build()

                    // The listener resumes the continuation once the connection is set up
                    bc.startConnection(BillingConnectionListener(cont, bc))
                } catch (e: Exception) {
                    // The continuation is resumed only while it is still active, so it is never
                    // resumed twice.
                    if (cont.isActive) {
                        cont.resume(Response.Error(e))
                        cont.cancel()
                    }
                }
            }
        ) {
            is Response.Success<*> -> viewModel.billingClient = result.data as BillingClient
            is Response.Error   -> result.failure.printStackTrace()
        }
    }
}
