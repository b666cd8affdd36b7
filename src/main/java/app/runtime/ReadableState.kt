package app.runtime

import androidx.compose.runtime.State

/** A Compose state the hand-driven sheets only read: Compose's own State, untyped. */
typealias ReadableState = State<Any?>
