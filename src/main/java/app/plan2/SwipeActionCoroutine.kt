package app.plan2

import androidx.compose.runtime.MutableState

/**
 * Settles a released swipe by firing exactly one callback. The choice depends first on which
 * action panel is open and the drag direction, then on offset or velocity.
 */
// The six callbacks are the suspend steps of the row (SwipeResetAction.run, SwipeRevealAction.run,
// SwipeRevealEffect ...), passed as suspend lambdas.
suspend fun swipeActionCoroutine(
    isDraggingLeft: Boolean,
    dragOffsetX: Float,
    swipeThreshold: Float,
    velocityX: Float,
    onSwipeRight: suspend () -> Unit,
    onSwipeLeftDismiss: suspend () -> Unit,
    onSwipeLeft: suspend () -> Unit,
    isDraggingRight: Boolean,
    onSwipeRightDismiss: suspend () -> Unit,
    onSwipeRightAction : suspend () -> Unit,
    offsetX: Float,
    leftActionWidthPx: Float,
    rightActionWidthPx: Float,
    revealThreshold: Float,
    leftActionVisible : MutableState<Boolean>,
    rightActionVisible : MutableState<Boolean>
) {
    // With the left panel open, a drag past swipeThreshold or a velocity beyond 200 either way
    // closes or dismisses; otherwise the panel re-opens.
    if (leftActionVisible.value && isDraggingLeft){
        // desde leftActionVisible
        if (dragOffsetX > swipeThreshold || velocityX > 200f) {
            onSwipeRight()
        } else if (dragOffsetX < -swipeThreshold || velocityX < -200f) {
            onSwipeLeftDismiss()
        } else {
            onSwipeLeft ( )
        }
    } else if (rightActionVisible.value && isDraggingRight){
        // desde rightActionVisible
        if (dragOffsetX < -swipeThreshold || velocityX < -200f) {
            onSwipeRight()
        } else if (dragOffsetX > swipeThreshold || velocityX > 200f) {
            onSwipeRightDismiss()
        } else {
           onSwipeRightAction()
        }
    }   else {
        // desde el centro
        if (offsetX < -leftActionWidthPx  && isDraggingLeft) {
            onSwipeLeftDismiss()
        } else if (offsetX > rightActionWidthPx && isDraggingRight) {
            onSwipeRightDismiss()
        } else {
            if (offsetX < -revealThreshold && isDraggingLeft) {
                onSwipeLeft()
            } else if (offsetX > revealThreshold && isDraggingRight) {
                onSwipeRightAction()
            } else  {
                onSwipeRight()
            }
        }
    }

}
