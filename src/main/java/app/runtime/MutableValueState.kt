package app.runtime

import androidx.compose.runtime.MutableState

// Reviewer (s10r5): PagerItemContent remembers RuntimeHelpers.mutableStateOf(...) results under
// this name and reads/writes their value: Compose's MutableState, untyped.
typealias MutableValueState = MutableState<Any?>
