package ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Reports false on the first pointer down and true once the pointer is released or cancelled.
// The pointer scope is the receiver: its suspend calls are restricted to it.
suspend fun AwaitPointerEventScope.CollectVisibilityCoroutine(onResult: Function1<Boolean?, Unit>) {
    awaitFirstDown()
    onResult.invoke(false)
    // True is reported only after false, once the pointer is up or cancelled.
    waitForUpOrCancellation(PointerEventPass.Main)
    onResult.invoke(true)
}
