package app.progress.actions

/**
 * A delete started by swiping a row away and waiting for the user's answer: [confirmAction]
 * removes the item, [cancelAction] (when there is one) puts the row back. Whoever holds the
 * pending action clears it before running either, so one answer runs at most one of them.
 */
data class SwipeDeleteAction(
    val confirmAction: () -> Unit,
    val cancelAction: (() -> Unit)? = null,
)
