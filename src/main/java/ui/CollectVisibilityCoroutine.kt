package ui

import D1.Q_2
import l0.x2_2
import androidx.compose.ui.input.pointer.PointerEventPass

// Reports false on the first pointer down and true once the pointer is released or cancelled.
suspend fun CollectVisibilityCoroutine(scope: Q_2, onResult: Function1<Boolean?, Unit>) {
    x2_2.c(scope, 2)
    onResult.invoke(false)
    // True is reported only after false, once the pointer is up or cancelled.
    x2_2.j(scope, PointerEventPass.Main)
    onResult.invoke(true)
}
