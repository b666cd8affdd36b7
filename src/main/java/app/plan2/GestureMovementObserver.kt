/*
 * Tells a long press, a drag and a tap apart on a meal row, once per gesture through
 * observeEachGesture. observe starts a long-press timer, sums the pointer movement and cancels the
 * timer once either axis passes movementThreshold. On release it treats a short, still, unconsumed
 * press as a meal selection. Callbacks and flags are read from their MutableState holders at the
 * moment they are used, so the owner can swap them while a gesture runs.
 */
package app.plan2

import android.util.Log
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import app.swipe.DragState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class GestureMovementObserver(
    private val enabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val movementThreshold: Float,
    private val logTag: String,
    private val onLongPressState: MutableState<() -> Unit>,
    private val menuVisibleState: MutableState<Boolean>,
    private val onShowMealMenu: MutableState<() -> Unit>,
    private val swipeStateFlow: MutableState<DragState>,
    private val mealItemState: MutableState<MealItem?>,
    private val onMealSelect: MutableState<(MealItem) -> Unit>
) {
    // The pointer scope is the receiver, since its suspend calls are restricted to it.
    suspend fun AwaitPointerEventScope.observe() {
        // requireUnconsumed = false lets the gesture start here even when another handler already
        // consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        var isCancelled = false
        val startTime = System.currentTimeMillis()
        // The timer exists only when enabled. After the platform long-press timeout it calls the
        // current long-press callback, unless movement has already set isCancelled.
        val longPressJob = if (enabled) {
            val longPressTimeout = viewConfiguration.longPressTimeoutMillis
            coroutineScope.launch {
                delay(longPressTimeout)
                if (!isCancelled) onLongPressState.value()
            }
        } else {
            null
        }
        var accumulatedDragX = 0f
        var accumulatedDragY = 0f
        var isConsumed = false

        try {
            // Track the gesture until no pointer is pressed any more
            do {
                // Movement is read on the Initial pass, before child handlers see it. The Final
                // pass below then shows whether any handler consumed the event.
                val dragEvent = awaitPointerEvent(PointerEventPass.Initial)
                if (!isCancelled) {
                    val currentChange = dragEvent.changes.firstOrNull()
                    if (currentChange != null) {
                        val drag = currentChange.positionChange()
                        accumulatedDragY += drag.y
                        accumulatedDragX += drag.x
                        val dy = abs(accumulatedDragY)
                        val dx = abs(accumulatedDragX)

                        // Movement is summed with its sign on each axis, so back-and-forth motion
                        // can cancel out. With a threshold of 10, x moves of +6 then +6 reach 12
                        // and cancel the press, but +6 then -6 reach 0 and do not.
                        if (dy > movementThreshold || dx > movementThreshold) {
                            Log.d(logTag, "GestureObserver: Movement detected. Cancelling popup.")
                            isCancelled = true
                            longPressJob?.cancel()
                            if (menuVisibleState.value) onShowMealMenu.value()
                        }
                    }
                }

                val finalEvent = awaitPointerEvent(PointerEventPass.Final)
                if (finalEvent.changes.any { it.isConsumed }) isConsumed = true
            } while (dragEvent.changes.any { it.pressed })

            longPressJob?.cancel()
            val duration = System.currentTimeMillis() - startTime
            // A short, unmoved and unconsumed press counts as a tap on the meal item
            if (!isCancelled && !isConsumed && duration < viewConfiguration.longPressTimeoutMillis) {
                // A tap selects only while the swipe state is IDLE, and nothing happens when
                // mealItemState holds null.
                when (swipeStateFlow.value) {
                    DragState.IDLE -> mealItemState.value?.let { onMealSelect.value(it) }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            longPressJob?.cancel()
        } finally {
            longPressJob?.cancel()
        }
    }

    /**
     * Watches every press of the pointer input [scope] in turn (awaitEachGesture), as the row's
     * pointer handler (DragGestureHandler) runs it.
     */
    suspend fun observeEachGesture(scope: PointerInputScope) {
        scope.awaitEachGesture { observe() }
    }
}
