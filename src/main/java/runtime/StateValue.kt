package runtime

// Reviewer (s10m2): SwitchObserver kind 0 is the LiveData observer that writes each value into a
// Compose state (`state.value = t`, as observeAsState does): the Compose runtime's MutableState.
typealias StateValue<T> = androidx.compose.runtime.MutableState<T>
