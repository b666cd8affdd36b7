/*
 * Logs the billing result's response code and, for nine listed codes, starts a coroutine on the IO
 * dispatcher that passes the result to syncBillingResult with the app repository. Any other code
 * is only logged.
 */
package paywall

import android.util.Log
import app.healthconnect2.AppRepository
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BillingErrorHandler(private val viewModel: PaywallViewModel, private val billingResult: BillingResult) {
	suspend fun run() {
		val familyPlanRepository = viewModel.familyPlanRepository
		// The cast throws ClassCastException when the repository is not an AppRepository, and that
		// happens before anything is logged.
		val appRepository = familyPlanRepository.repository as AppRepository
		Log.d("error", billingResult.responseCode.toString())
		// Only these billing response codes are handed on in the background.
		if (billingResult.responseCode == 2 || billingResult.responseCode == -1 || billingResult.responseCode == -3 || billingResult.responseCode == 3 || billingResult.responseCode == 4 || billingResult.responseCode == 5 || billingResult.responseCode == 7 || billingResult.responseCode == -2 || billingResult.responseCode == 6) {
			// The new scope is not tied to any lifecycle, so run returns without waiting for the
			// sync to finish.
			CoroutineScope(Dispatchers.IO).launch(block = syncBillingResult(appRepository, billingResult))
		}

	}
}
