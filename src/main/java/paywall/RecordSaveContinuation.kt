/*
 * Loads subscription info from the store connection and publishes it as a PaywallState, calling
 * onComplete only on success. A NoActiveSubscription failure publishes a state with no billing
 * date and the failure as its error; any other failure leaves the state unchanged. Every failure's
 * stack trace is printed.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import subscription.PaywallState

class RecordSaveContinuation(
    private val viewModel: PaywallViewModel,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        val response = viewModel.storeConnection.fetchSubscriptionInfo()
        when (response) {
            is Response.Success -> {
                val data = response.data
                viewModel.subscriptionInfoState.value = PaywallState(
                    nextBillingDate = data.nextBillingDate,
                    renewalCycle = data.renewalCycle,
                    periodUnit = data.periodUnit,
                    nextBillingFormatted = data.nextBillingFormatted,
                    periodCycle = data.periodCycle
                )
                // onComplete runs after the state is set, so it can read the new value.
                onComplete()
            }
            is Response.Error -> {
                if (response.failure is Failure.NoActiveSubscription) {
                    try {
                        // The cast to Exception sits inside the try, so if it throws, the catch
                        // stops it escaping run and the state is left unset.
                        viewModel.subscriptionInfoState.value = PaywallState(
                            nextBillingDate = null,
                            error = response.failure as Exception
                        )
                    } catch (e: Exception) {
                        println("ERRORRRRRR")
                        e.printStackTrace()
                    }
                }
                response.failure.printStackTrace()
            }
        }
    }
}
