package app.ui.compose2

import u0.b_2
import androidx.compose.runtime.MutableState

private suspend inline fun AnimateAndClearState(
    listState: b_2,
    valueState: MutableState<Int?>
) {
    valueState.value?.let { value ->
        u0.H_2.g(listState, value, f0.e_2.s(400))
        // Reset after animating, so a later call does nothing until a new value is set.
        valueState.value = null
    }
}
