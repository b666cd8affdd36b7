package app.progress.actions

import android.util.Log
import D1.Q_2
import D1.k_2
import D1.s_2
import kotlin.math.abs
import l0.x2_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.launch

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
    suspend fun run(pointerScope: Q_2) {
        x2_2.c(pointerScope, 2)
        val cancelled = kotlin.jvm.internal.u_2(0)
        // The step job is cancelled on every exit path, so it never outlives the gesture.
        val stepJob = scope.launch(block = NutrientPair(cancelled, activeState, null))
        var dx = 0f
        var dy = 0f
        try {
            while (true) {
                val event = pointerScope.c(PointerEventPass.Initial) as k_2
                if (!cancelled.d) {
                    val change = (event.a as List<*>).firstOrNull() as PointerInputChange?
                    if (change != null) {
                        // Offset packed into a long: the two halves are the float bits of each axis
                        val packed = s_2.h(change, false)
                        // The low half holds x and the high half holds y.
                        val deltaX = Float.fromBits((packed and 0xffffffff).toInt())
                        val deltaY = Float.fromBits((packed shr 32).toInt())
                        dx += deltaX
                        dy += deltaY
                        // Totals build up across events, so slow drift counts too. For example,
                        // with threshold 10, x moves of 4, 4, 4 cancel on the third event. An
                        // exact 10 does not.
                        if (abs(dx) > threshold || abs(dy) > threshold) {
                            Log.d(tag, "PopupGesture: Movimiento vertical significativo detectado. Cancelando Popup.")
                            // Set first, so later events skip the check and onDismiss fires at
                            // most once.
                            cancelled.d = true
                            stepJob.cancel(null)
                            if (enabledState.value) onDismiss.value()
                        }
                    }
                }
                // Keep tracking until no pointer is pressed any more
                val anyPressed = (event.a as Iterable<*>).let { list ->
                    var pressed = false
                    for (i in list) {
                        if ((i as PointerInputChange).d) {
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
