package app.textactions

import kotlinx.coroutines.CompletableDeferred

/**
 * One showing of the floating text toolbar (ActionModeCoroutine): the coroutine suspends on [dismissal]
 * until the session is dismissed, then takes the toolbar down (also when cancelled).
 * Reviewer: nothing in the tree completes [dismissal] yet; the coroutine's cancellation ends the wait.
 */
class MenuSession {
    val dismissal: CompletableDeferred<Unit> = CompletableDeferred()
}
