package app.ui.compose2

import T0.b0_2
import u0.b_2

private suspend inline fun AnimateAndClearState(
    listState: b_2,
    valueState: b0_2<Int?>
) {
    valueState.value?.let { value ->
        u0.H_2.g(listState, value, f0.e_2.s(400))
        // Reset after animating, so a later call does nothing until a new value is set.
        valueState.value = null
    }
}
