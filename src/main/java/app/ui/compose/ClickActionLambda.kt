/*
 * Wraps a click action in a Function0 whose variant decides how a shared Boolean state gates the
 * call. Variants 0 and 1 run the action only while the state is true, clear it first and set it
 * true again from a coroutine on the given scope. The other variants clear the state and run the
 * action inside a launched coroutine.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClickActionLambda(val variant: Int, val action: () -> Unit, val scope: CoroutineScope, val state: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        when(variant) {
            0 -> {
                // Returning while the state is false drops repeated clicks until the launched
                // coroutine sets it back to true.
                if (!state.value) {
                    return
                }
                state.value = false
                action()
                scope.launch { state.value = true }
                return
            }
            1 -> {
                if (!state.value) {
                    return
                }
                state.value = false
                action()
                scope.launch { state.value = true }
                return
            }
            2 -> {
                state.value = false
                scope.launch { action() }
                return
            }
            3 -> {
                state.value = false
                scope.launch { action() }
                return
            }
            4 -> {
                // Unlike the other branches, both the state change and the action run inside the
                // launched coroutine, not in invoke itself.
                scope.launch {
                    state.value = false
                    action()
                }
                return
            }
            else -> {
                state.value = false
                scope.launch { action() }
                return
            }
        }

    }
}
