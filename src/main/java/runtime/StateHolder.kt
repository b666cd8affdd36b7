package runtime

import androidx.compose.runtime.MutableState

/**
 * A Compose state holding an untyped value, as the swipe row's hand-written coroutines and
 * lambdas keep their flags, modes and callbacks (the Java callers pass the MutableState they
 * created with mutableStateOf).
 */
typealias StateHolder = MutableState<Any?>
