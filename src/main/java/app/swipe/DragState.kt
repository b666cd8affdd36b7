package app.swipe

/**
 * Gesture state of a swipeable meal-item row: idle, being dragged, swiped open to show its action
 * (REVEALED), being removed (DELETING) or being swapped (SWAPING, spelled as the callers spell it).
 */
enum class DragState {
    IDLE,
    DRAGGING,
    REVEALED,
    DELETING,
    SWAPING
}

/** SwipeRevealEffect names the same row state SwipeRevealState (it sets REVEALED like SwipeRevealAction). */
typealias SwipeRevealState = DragState
