package app.melvera

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sheet's "publish" straight on a view model flow (RechangeBottomSheet publishes the user and
 * the meal this way), as RechangeViewModel.FlowPublisher.publish does for the flow it wraps.
 */
fun <T> MutableStateFlow<T>.publish(value: T) {
    this.value = value
}
