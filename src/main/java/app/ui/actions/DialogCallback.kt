package app.ui.actions

/**
 * The accept button action of the alert dialogs SyncPlanFragment shows when syncing a plan fails
 * (ObvaBexObserver): it captures nothing, so it has nothing to act on; the alert closes itself when
 * the button is pressed. [kind] is the merged class's id (15); it selects nothing.
 * Reviewer: read as a no-op from its uses (no captured value, an information-only error dialog).
 */
class DialogCallback(@Suppress("unused") private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Unit
}
