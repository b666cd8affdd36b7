package app.progress.actions

import continuations.ContinuationHandle

/*
 * The swipe row's state and steps under the names its hand-written coroutines (DragEndCoroutine,
 * DragSettleCoroutine, DeleteAnimationCoroutine, SwapAnimationCoroutine) use.
 */

/** The row's swipe state (idle, dragging, revealed, deleting, swapping): app.swipe.DragState. */
typealias SwipeMode = app.swipe.DragState

/**
 * A suspending settle step (animate the row back to the center, or open on the end or start side)
 * in its compiled form, as the drag-end coroutine calls it: it takes the caller as its continuation
 * and returns COROUTINE_SUSPENDED when it suspends. SwipeSettleContinuation hands these over as
 * suspend lambdas.
 */
typealias SettleCenter = (ContinuationHandle) -> Any?

/** Settle step that leaves the row open on the end (delete) side; see [SettleCenter]. */
typealias SettleEnd = (ContinuationHandle) -> Any?

/** Settle step that leaves the row open on the start (swap) side; see [SettleCenter]. */
typealias SettleStart = (ContinuationHandle) -> Any?

/** The end side's action (delete), run when the row is dragged or flung past it. */
typealias EndAction = () -> Any?

/** The start side's action (swap), run when the row is dragged or flung past it. */
typealias StartAction = () -> Any?
