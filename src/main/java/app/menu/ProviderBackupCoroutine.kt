package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs after the menu has written a missing account backup (email and sign-in provider): logs
 * the provider the backup now holds.
 */
class ProviderBackupCoroutine(
    private val activity: MenuActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.analyticsTracker.trackEvent(
            "backupProviderSaved",
            activity.sharedPreferencesBackup.savedProvider()
        )
    }
}
