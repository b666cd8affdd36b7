package app.swipe

import sh.calvin.reorderable.ReorderableLazyCollectionState

/**
 * State of a reorderable lazy list: the reorderable library's own state, whose dragged item's
 * live offset (draggingItemOffset) and the offset animating back after a drop
 * (previousDraggingItemOffset) GraphicsOffsetLambda moves the item's layer by.
 */
typealias LazySwipeState = ReorderableLazyCollectionState<*>
