package app.progress.actions

internal class ActionInvoker(
    private val resetAction: ResetSwipeAction
) {
    /**
     * Always delegates to the shared reset action.
     */
    suspend fun invoke(scope: im.B) {
        resetAction.invoke()
    }
}
