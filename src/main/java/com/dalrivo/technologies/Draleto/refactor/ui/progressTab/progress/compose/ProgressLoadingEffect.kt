package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Pointer handler: reports false once a pointer goes down and true after it is released or cancelled.
 */
class ProgressLoadingEffect(
    @JvmField val setHomeState: Function1<Any?, Any?>,
) {

    /** The handler itself, to run inside awaitPointerEventScope / awaitEachGesture. */
    @JvmField
    val block: suspend AwaitPointerEventScope.() -> Unit = {
        // Wait for the first pointer down.
        // Guess: the minified call passed requireUnconsumed = false (only the pass was defaulted).
        awaitFirstDown(requireUnconsumed = false)
        setHomeState.invoke(java.lang.Boolean.FALSE)
        // Wait for the pointer to go up or be cancelled.
        waitForUpOrCancellation(PointerEventPass.Main)
        setHomeState.invoke(java.lang.Boolean.TRUE)
    }
}
