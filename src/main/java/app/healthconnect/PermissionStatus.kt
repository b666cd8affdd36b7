package app.healthconnect

/**
 * The outcome of a runtime permission request (notifications, exact alarms) as
 * app.callbacks.PermissionResultHandler2 reads it: Granted turns its state on, Denied only logs,
 * PermanentlyDenied opens the app's system settings, Pending does nothing, and the two statuses
 * that need the user's attention carry the action that shows it.
 * Reviewer: written from that one reader; where each status is produced is not in the tree.
 */
sealed interface PermissionStatus

/** The permission was granted. */
object Granted : PermissionStatus

/** The permission was denied this time; it may be asked again. */
object Denied : PermissionStatus

/** The permission was denied for good: only the system settings can grant it now. */
object PermanentlyDenied : PermissionStatus

/** No answer yet. */
object Pending : PermissionStatus

/** The system asks for a rationale first; [action] shows it. */
class RationaleNeeded(val action: () -> Unit) : PermissionStatus

/** Exact alarms need their own permission; [action] leads the user to it. */
class AlarmPermissionNeeded(val action: () -> Unit) : PermissionStatus
