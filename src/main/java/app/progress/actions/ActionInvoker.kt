/*
 * Forwards each invoke call to the held ResetSwipeAction and suspends until its reset finishes.
 */
package app.progress.actions

import kotlinx.coroutines.CoroutineScope

internal class ActionInvoker(
    private val resetAction: ResetSwipeAction
) {
    suspend fun invoke(scope: CoroutineScope) {
        resetAction.invoke()
    }
}
