/*
 * A zero-argument action whose behaviour is chosen by kind. Kind 0 opens the Play Store
 * subscriptions page, 1 returns the launching intent's source extra, and 2 returns whether the
 * activity came from splash. Any other kind clears the forced-expired flag and loads the plan date
 * range in the background.
 */
package paywall

import android.content.Intent
import android.net.Uri
import app.plan.PlanDateRangeLoader
import extensions.showLoading
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

class SubscriptionExpiredActions(val fragment: SubscriptionExpiredAndCancelFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val e = fragment
        when (kind) {
            0 -> {
                e.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")))
                return Unit
            }
            1 -> {
                val intent = e.activity?.intent
                val extras = intent?.getStringExtra("ARGS_SOURCE")
                // A missing activity or a missing extra yields an empty string rather than null.
                return extras ?: ""
            }
            2 -> {
                return e.activity?.intent?.getBooleanExtra("IS_FROM_SPLASH", false) ?: false
            }
            else -> {
                e.mSharedPreferences.setForceSubscriptionExpiredAndCancel(false)
                e.showLoading(true)
                val mPlanViewmodel = e.mPlanViewmodel
                val date1 = Date()
                val date2 = Date()
                val callback = SubscriptionExpiredCallbacks(e, 1)
                // The load runs on IO in GlobalScope, so it is not tied to the fragment's
                // lifecycle. It is given SubscriptionExpiredCallbacks kind 1, which hides the
                // loader and leaves the screen.
                GlobalScope.launch(Dispatchers.IO) { PlanDateRangeLoader(mPlanViewmodel, date1, date2, callback) }
                return Unit
            }
        }
    }
}
