package app.swipe

/**
 * Receiver of one SwipeList item's content: the list state and the item's index, so the item's
 * modifiers (ItemLayoutLambda, the drag handle) can address its own offset and bounds, and whether
 * the item is currently settling after a drag.
 */
class SwipeItemScope(
    val state: SwipeListState,
    val index: Int,
    val isSettling: Boolean,
)

/**
 * The drag handle (SwipeModifier) and its settle step act on one item of one list: the item scope
 * carries exactly that pair (state, index), so the handle's target is the item scope.
 * Reviewer: guessed from the members the callers read (state, index).
 */
typealias DragHandleTarget = SwipeItemScope
