package app.runtime

import androidx.compose.runtime.State

/** The state's current value, as the decompiled sheets read it (`state.getValue()`). */
fun <T> State<T>.getValue(): T = value
