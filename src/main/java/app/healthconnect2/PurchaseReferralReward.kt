/*
 * Records a referral purchase: it passes params to the log services, then sends a
 * purchaseReferralUser5Dollars analytics event that carries the referral code and its owner's user
 * ID.
 */
package app.healthconnect2

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import java.util.HashMap

suspend fun PurchaseReferralReward(
    repository: AppRepository,
    params: HashMap<String, @JvmSuppressWildcards Any>,
    arguments: PurchaseArguments
) {
    val logServices = repository.logServices
    logServices.setPurchaseReferralPaymentProgram(params)
    val logEventTracker = repository.logEventTracker


    val referralCode = arguments.referralCode
    try {
        val bundle = Bundle()
        // Without a referral code the event is still sent, with an empty bundle; any exception
        // here is printed and swallowed, so it never reaches the caller.
        if (referralCode != null) {
            bundle.putString("referralCode",referralCode.code)
            bundle.putString("userID",referralCode.ownerUserID)
        }
        logEventTracker.analytics.logEvent(bundle, "purchaseReferralUser5Dollars")
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

}
