package runtime

import androidx.compose.runtime.MutableDoubleState

// Reviewer (s10r5): ScreenLambda keeps `remember { mutableDoubleStateOf(...) }` results under this
// name and reads/writes them with readDouble()/writeDouble(v): Compose's MutableDoubleState.
typealias DoubleStateBox = MutableDoubleState

/** The state's current value (MutableDoubleState.doubleValue). */
fun MutableDoubleState.readDouble(): Double = doubleValue

/** Stores [value] as the state's new value (MutableDoubleState.doubleValue = value). */
fun MutableDoubleState.writeDouble(value: Double) {
    doubleValue = value
}
