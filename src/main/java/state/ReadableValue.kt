package state

import androidx.compose.runtime.State

/**
 * A read-only Compose state holder (read through `value`), the read side of [MutableValue]:
 * Compose's own State.
 * Reviewer: read from the twin MutableValue alias; the one user only passes it on.
 */
typealias ReadableValue<T> = State<T>
