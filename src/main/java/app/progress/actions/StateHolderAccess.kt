package app.progress.actions

import androidx.compose.runtime.MutableState

/*
 * The swipe row's hand-written coroutines and lambdas read and write their runtime.StateHolder
 * (a Compose MutableState) through getValue()/setValue(), the accessors Java code sees; these give
 * Kotlin code in this package the same calls over MutableState.value.
 */

/** The state's current value (MutableState.value). */
internal fun MutableState<Any?>.getValue(): Any? = value

/** Replaces the state's value (MutableState.value = [newValue]). */
internal fun MutableState<Any?>.setValue(newValue: Any?) {
    value = newValue
}
