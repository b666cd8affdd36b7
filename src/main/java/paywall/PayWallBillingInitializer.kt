/*
 * Starts the analytics session with the activity's application context, which lives as long as the
 * process rather than the paywall screen.
 */
package paywall

import android.content.Context

import app.healthconnect2.AnalyticsSession
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

class PayWallBillingInitializer(
    private val activity: PayWallActivity,
) {
    suspend fun initialize() {
        val payWallActivity = activity
        val applicationContext: Context = payWallActivity.applicationContext
        AnalyticsSession.start(applicationContext)
    }
}
