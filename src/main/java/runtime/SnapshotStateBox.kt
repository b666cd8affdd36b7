package runtime

import androidx.compose.runtime.MutableState

/**
 * The snapshot state object behind `remember { mutableStateOf(...) }` as progress.photo.ScreenLambda
 * keeps it untyped in its slots: read through `value`, written with `value = ...`, and read where a
 * ReadableState (a read-only State) is expected.
 */
// Reviewer (s10r5): joined to Compose's MutableState<Any?>; every use reads or writes `value` only.
typealias SnapshotStateBox = MutableState<Any?>
