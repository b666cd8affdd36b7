package paywall

import java.util.Calendar
import java.util.Date
import notifications.scheduleNotificationDefaults
import app.weight.data.DateUtils

fun FreeTrialAlarmScheduler(viewModel: PaywallViewModel) {
    val store = viewModel.paymentRepository.store
    // Any failure while building the time or scheduling is logged and swallowed, so callers never
    // see it.
    try {
        val calendar = Calendar.getInstance().apply {
            time = DateUtils.addDays(1, Date())
        }
        android.util.Log.d("FREE_TRIAL", "settled")
        scheduleNotificationDefaults(store.context, 50, calendar, null, null, 1, null)
    } catch (e: Exception) {
        android.util.Log.e("FreeTrialAlarm", "fail", e)
    }
}

/**
 * The payment handle as the scheduler reads it: the view model's own stays private, so this one is
 * built on the view model's application context (PaymentRepository keeps nothing else).
 */
val PaywallViewModel.paymentRepository: payment.PaymentRepository
    get() = payment.PaymentRepository(context)
