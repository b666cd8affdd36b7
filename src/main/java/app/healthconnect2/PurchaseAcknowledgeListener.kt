/*
 * Bridges the Play Billing acknowledge callback into a suspended coroutine. The listener resumes
 * the continuation it holds once the acknowledgement answer arrives, and keeps the purchase only
 * to name its token in the log.
 */
package app.healthconnect2

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PurchaseAcknowledgeListener(
    val continuation: CancellableContinuation<Response<Boolean>>,
    val purchase: Purchase
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Resuming is guarded by isActive, so a cancelled coroutine is never resumed and the
        // answer is only logged.
        if (continuation.isActive) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                println("SUPUESTAMENTE YA ESTA ACKNOW by : Mateo")
                continuation.resume(Response.Success(true))
            } else {
                println("otro response distinto")
                Log.d("response", billingResult.debugMessage.toString())
                Log.d("response", billingResult.responseCode.toString())
                continuation.resume(Response.Success(true))
            }
        } else {
            // Evitar llamadas a resume si la corrutina ya no es activa
            Log.w("PaymentRepository", "Coroutine cancelled before acknowledge response for: ${purchase.purchaseToken}")
        }
    }
}
