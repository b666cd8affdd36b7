package app.progress.actions

import android.util.Log
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * Tracks one pointer gesture and cancels the popup step job once the summed movement on either
 * axis passes threshold.
 */
internal class PopupGesture(
    private val scope: CoroutineScope,
    private val threshold: Float,
    private val tag: String,
    private val activeState: MutableState<*>,
    private val enabledState: MutableState<Boolean>,
    private val onDismiss: MutableState<() -> Unit>
) {
    suspend fun AwaitPointerEventScope.run() {
        // guess: l0.x2_2.c(scope, 2) = awaitFirstDown\$default with pass left default; the removed
        // constant is taken as requireUnconsumed = false (as the library's own mask-2 calls pass).
        awaitFirstDown(requireUnconsumed = false)
        val cancelled = Ref.BooleanRef()
        // The step job is cancelled on every exit path, so it never outlives the gesture.
        // DelayedCallbackCoroutine's body: after 500 ms the callback activeState holds runs,
        // unless the gesture was cancelled meanwhile (the flag is read once, after the wait).
        val stepJob = scope.launch {
            delay(500L)
            @Suppress("UNCHECKED_CAST")
            if (!cancelled.element) (activeState.value as () -> Unit).invoke()
        }
        var dx = 0f
        var dy = 0f
        try {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                if (!cancelled.element) {
                    val change = event.changes.firstOrNull()
                    if (change != null) {
                        // Offset packed into a long: the two halves are the float bits of each axis
                        val packed = change.positionChange()
                        // The low half holds x and the high half holds y.
                        val deltaX = packed.x
                        val deltaY = packed.y
                        dx += deltaX
                        dy += deltaY
                        // Totals build up across events, so slow drift counts too. For example,
                        // with threshold 10, x moves of 4, 4, 4 cancel on the third event. An
                        // exact 10 does not.
                        if (abs(dx) > threshold || abs(dy) > threshold) {
                            Log.d(tag, "PopupGesture: Movimiento vertical significativo detectado. Cancelando Popup.")
                            // Set first, so later events skip the check and onDismiss fires at
                            // most once.
                            cancelled.element = true
                            stepJob.cancel(null)
                            if (enabledState.value) onDismiss.value()
                        }
                    }
                }
                // Keep tracking until no pointer is pressed any more
                val anyPressed = event.changes.let { list ->
                    var pressed = false
                    for (i in list) {
                        if (i.pressed) {
                            pressed = true
                            break
                        }
                    }
                    pressed
                }
                if (!anyPressed) break
            }
        } catch (e: Exception) {
            // Errors end the gesture without propagating
            stepJob.cancel(null)
        } finally {
            // Also runs when the loop ends normally after the last pointer lifts.
            stepJob.cancel(null)
        }
    }
}
