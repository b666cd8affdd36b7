/*
 * Collects the challenge state only while the activity is at least STARTED, stopping below that
 * and restarting on return, and hands each value to the shared collector with index 13.
 */
package app.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectChallengeState(activity: MenuActivity) {
    activity.mainViewModel.challengeState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        .collect(MenuActivityCollector(this, activity, 13))
}
