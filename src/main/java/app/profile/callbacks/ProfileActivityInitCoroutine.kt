/*
 * Suspending body, run in a CoroutineScope, that initializes AnalyticsSession with the
 * ProfileActivity's application context rather than the activity.
 */
package app.profile.callbacks

import app.healthconnect2.AnalyticsSession
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope

class ProfileActivityInitCoroutine(
    private val activity: ProfileActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsSession.initialize(activity.applicationContext)
    }
}
