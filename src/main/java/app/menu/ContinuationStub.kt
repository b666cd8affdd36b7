package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import team.chat.observeMembers

/**
 * Follows the team chat's member list while the menu lives, so the chat knows when it is ready
 * and the unread badge the menu observes next can be shown.
 */
class ContinuationStub(
    private val activity: MenuActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        observeMembers(activity.widgetViewModel)
    }
}
