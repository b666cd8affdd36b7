/*
 * Sends the given bundle to analytics as a swipeIntercambio event and reports Success(true); any
 * thrown Exception is wrapped in Response.Error instead of propagating.
 */
package app.meal.sync

import android.os.Bundle
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class SwipeInterchangeLogger(
    private val analytics: LogEventTracker
) {
    suspend fun logSwipeInterchange(bundle: Bundle): Response<Boolean> = try {
        analytics.getAnalytics().logEvent(bundle, "swipeIntercambio")
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

}
