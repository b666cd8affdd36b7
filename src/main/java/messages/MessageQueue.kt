package messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The messages a screen shows, in the order they come (ProgressTrackerViewModel.messages). */
class MessageQueue(private val scope: CoroutineScope) {
    private val queue = MutableSharedFlow<String>()

    val messages: SharedFlow<String> = queue.asSharedFlow()
}
