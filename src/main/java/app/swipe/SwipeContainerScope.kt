package app.swipe

import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Receiver of a plan row that can be swiped and reordered (PlanSwipeReorderableContainer): the
 * reorderable list's item scope, whose drag handle (reorderDragHandle) moves the row. The plan's
 * lists are reorderable lists (UiHelpers' ReorderableItem content takes this scope).
 */
typealias SwipeContainerScope = ReorderableCollectionItemScope
