package app.gesture

/**
 * Gesture state of a swipeable plan row (PlanSwipeContainer, ResetSwipeAction). The callers only
 * ever name IDLE: a row at rest, whose drag may start.
 */
enum class SwipeState {
    IDLE
}
