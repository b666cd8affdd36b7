/*
 * Logs which cancel-flow offer was selected, then starts the cancel-flow purchase on an IO
 * coroutine. loading is set true before the launch and false in onFinish, and the result passed to
 * onFinish is shown as a long toast.
 */
package app.paywall

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.PayWallViewModel

fun CancelFlowPurchaseEffect(viewModel: PayWallViewModel, selectedOffer: MutableState<OfferType?>, loading: MutableState<Boolean>, context: Context) {
    val clockService = viewModel.clockService
    val offer = selectedOffer.value
    // A failure while logging is only printed, so the purchase below still starts.
    try {
        Log.d("LogEvent", " ======= cancelFlowOfferPurchase ==========")
        // Maps the offer to the analytics type. For example, MONTHLY logs type monthly50, and null
        // or any other value logs an empty string.
        var type: String = when (offer) {
            OfferType.ANUAL -> "annual40"
            OfferType.MONTHLY -> "monthly50"
            OfferType.MANUAL -> "free7"
            else -> ""
        }
        val bundle = Bundle().apply {
            putString("type", type)
        }
        clockService.analytics.logEvent(bundle, "cancelFlowOfferPurchase")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    loading.value = true
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.purchasePremiumCancelFlow(
            onFinish = {
                loading.value = false
                Toast.makeText(context, "$it", Toast.LENGTH_LONG).show()
            }
        )
    }
}
