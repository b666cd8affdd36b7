package extensions

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the flow's current value (collectors see it at once). */
fun <T> MutableStateFlow<T>.setState(value: T) {
    this.value = value
}
