package app.runtime

import androidx.compose.runtime.MutableState

/**
 * A remembered Compose state the hand-driven sheets read and write (remember { mutableStateOf(..) }),
 * kept untyped in their slots: Compose's own MutableState.
 */
typealias WritableState = MutableState<Any?>
