package app.healthconnect2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes a caller suspended on BillingClient.startConnection (InitPaymentsUseCase, BillingClientConnection)
 * with the connection result: Success with the connected [client] (or the BillingResult when no client is
 * handed in) when setup answers OK, else Error with the billing message. Only the first answer resumes:
 * a later disconnect finds the continuation no longer active.
 */
class BillingConnectionListener(
    private val continuation: CancellableContinuation<Response<*>>,
    private val client: BillingClient? = null,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (!continuation.isActive) return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(Response.Success(client ?: billingResult))
        } else {
            continuation.resume(
                Response.Error(Failure.ErrorWithMessage("billing setup failed (${billingResult.responseCode}): ${billingResult.debugMessage}"))
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        if (continuation.isActive) {
            continuation.resume(Response.Error(Failure.ErrorWithMessage("billing service disconnected")))
        }
    }
}
