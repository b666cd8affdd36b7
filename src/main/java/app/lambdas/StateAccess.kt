package app.lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/*
 * LambdaDispatcher's branches read and write their captured Compose states, cast to
 * MutableState<*> / State<*>, through getValue()/setValue(), the accessors Java code sees; these
 * give Kotlin code in this package the same calls over State.value / MutableState.value.
 */

/** The state's current value (State.value). */
internal fun State<*>.getValue(): Any? = value

/** Replaces the state's value (MutableState.value = [newValue]); the caller knows its type. */
@Suppress("UNCHECKED_CAST")
internal fun MutableState<*>.setValue(newValue: Any?) {
    (this as MutableState<Any?>).value = newValue
}
