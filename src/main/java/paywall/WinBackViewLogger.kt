/*
 * Writes a debug log line, then sends the purchaseWinBackToAnnualPlan event through the coupon
 * repository's tracker analytics, with null as the first argument.
 */
package paywall

import android.util.Log

internal class WinBackViewLogger(private val viewModel: PaywallViewModel) {
	suspend fun run() {
		val logEventTracker = viewModel.couponRepository.eventTracker
		Log.d("LogEvent", "======== " + "logevent winBack1YearPlanViewShowed =======")
		logEventTracker.getAnalytics().logEvent(null, "purchaseWinBackToAnnualPlan")
	}
}
