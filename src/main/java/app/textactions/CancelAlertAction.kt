/*
 * Acts as a callback whose behaviour kind chooses: kind 0 runs next and stores its result in the
 * shared holder, while any other kind reads the holder as a PayWallViewModel, logs a keep-alert
 * analytics event through its analyticsManager when both are present, then runs next.
 */
package app.textactions

import android.os.Bundle
import android.util.Log
import app.paywall.PayWallViewModel
import kotlin.jvm.internal.Ref

class CancelAlertAction(val resultHolder: Ref.ObjectRef<Any?>, val next: () -> Any?, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // DataSupplier reads this holder once observeReads returns and throws if it is
                // still null, so the value has to be set here.
                resultHolder.element = next()
            }
            1 -> {
                (resultHolder.element as PayWallViewModel?)?.analyticsManager?.let { repository ->
                    try {
                        Log.d("LogEvent", " ======= cancelFlowOfferAlertKeep ==========")
                        val bundle = Bundle()
                        repository.eventLogger().logEvent(bundle, "cancelFlowOfferAlertKeep")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // next runs even when the view model or manager is null or logging throws, and its
                // return value is dropped.
                next()
            }
            else -> {
                (resultHolder.element as PayWallViewModel?)?.analyticsManager?.let { repository ->
                    try {
                        Log.d("LogEvent", " ======= cancelFlowFamilyAlertKeep assigned ==========")
                        val bundle = Bundle()
                        repository.eventLogger().logEvent(bundle, "cancelFlowFamilyAlertKeep")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                next()
            }
        }
    }
}
