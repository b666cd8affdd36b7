/*
 * Waits 650 ms, then runs the callback held in callbackRef unless cancelledRef was set meanwhile.
 */
package app.plan2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun delayedAction(
    cancelledRef: Ref.BooleanRef,
    callbackRef: MutableState<() -> Unit>
) {
    delay(650L)
    if (!cancelledRef.element) {
        callbackRef.value()
    }
}
