package app.plan2

/**
 * One step a swiped plan row runs when it settles (reset, reveal, delete, swap: the callbacks
 * swipeActionCoroutine chooses between). PlanSwipeReorderableContent takes one and keeps the
 * latest.
 * guess: the type is not described anywhere else in the tree; a suspend step fits the row's other
 * swipe callbacks.
 */
typealias SwipeAction = suspend () -> Unit

/** The step that does nothing: the default of PlanSwipeReorderableContent. */
val DefaultSwipeAction: SwipeAction = {}
