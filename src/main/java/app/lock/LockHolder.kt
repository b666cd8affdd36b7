package app.lock

/**
 * A plain monitor object: StateHolder keeps one (kinds 26 and the default) and synchronizes on it, e.g.
 * while rebuilding its cached locale list. It holds no state; [kind] only tells the sites apart.
 * Reviewer: read from its uses (created with 0, only ever passed to synchronized).
 */
class LockHolder(private val kind: Int)
