package state

import androidx.compose.runtime.MutableState

/**
 * A Compose state holder that can be read and written through `value`, as the coach and paywall
 * continuations name it: it is Compose's own MutableState (remember { mutableStateOf(...) }).
 */
typealias MutableValue<T> = MutableState<T>
