/*
 * Tracks one press gesture. On the first down it sets sharedFlow to false and waits until no
 * pointer is pressed. It then launches a separate coroutine that sets the flag back to true 500 ms
 * later.
 */
package app.taldaria

import android.util.Log
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun AwaitPointerEventScope.PointerDownDraggableTracker(
    params: ComposeParams,
    scope: CoroutineScope
) {
    // With requireUnconsumed = false, a down already consumed by a child still starts tracking.
    val down = awaitFirstDown(requireUnconsumed = false)
    params.shareViewModel?.let { it.sharedFlow.value = false }

    Log.d("BWC_PointerInput", "BoxWithConstraints DOWN (id: ${down.id}). Setting Draggable FALSE.")
    // Wait until no pointer is pressed anymore
    do {
        val event = awaitPointerEvent()
        // The loop ends only on an event where no pointer is pressed, so with several fingers down
        // the flag stays false until the last one lifts.
        val currentlyPressed = event.changes.any { it.pressed }
    } while (currentlyPressed)

     // The launch runs in the outer scope, so the 500 ms delay does not hold up this pointer-input
     // block.
     scope.launch {
         DelayThenSetShareFlag(params)
    }

        Log.d("BWC_PointerInput", "BoxWithConstraints UP/CANCELLED. Setting Draggable TRUE.")

}
