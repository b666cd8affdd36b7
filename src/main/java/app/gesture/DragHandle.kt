package app.gesture

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

/**
 * The drag detector behind a SwipeList item's drag handle (SwipeModifier): while [enabled], a drag
 * on [modifier]'s element calls [onDragStarted] with the touch position, [onDrag] with every
 * pointer change and its movement, and [onDragStopped] once when the drag ends or is cancelled,
 * also when the handle leaves the composition (or [key] changes) mid-drag. The drag is reported
 * to [interactionSource] as DragInteraction Start/Stop/Cancel. The pointer input restarts for a
 * new [key] or [enabled].
 */
fun dragHandle(
    modifier: Modifier,
    key: Any?,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
    onDragStarted: (Offset) -> Unit,
    onDragStopped: () -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
): Modifier = modifier.composed {
    val scope = rememberCoroutineScope()
    val interactionStart = remember { mutableStateOf<DragInteraction.Start?>(null) }
    val dragging = remember { mutableStateOf(false) }

    fun finish(cancelled: Boolean) {
        interactionStart.value?.let { start ->
            val end = if (cancelled) DragInteraction.Cancel(start) else DragInteraction.Stop(start)
            interactionSource?.tryEmit(end)
        }
        interactionStart.value = null
        if (dragging.value) onDragStopped()
        dragging.value = false
    }

    DisposableEffect(key) {
        onDispose { if (dragging.value) finish(cancelled = true) }
    }

    pointerInput(key, enabled) {
        if (enabled) {
            detectDragGestures(
                onDragStart = { position ->
                    dragging.value = true
                    val start = DragInteraction.Start()
                    interactionStart.value = start
                    scope.launch { interactionSource?.emit(start) }
                    onDragStarted(position)
                },
                onDragEnd = { finish(cancelled = false) },
                onDragCancel = { finish(cancelled = true) },
                onDrag = onDrag,
            )
        }
    }
}
