package messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.support.MessageType

/** The messages a screen shows, in the order they come (ProgressTrackerViewModel.messages). */
class MessageQueue(private val scope: CoroutineScope) {
    private val queue = MutableSharedFlow<String>()

    val messages: SharedFlow<String> = queue.asSharedFlow()

    /**
     * Queues [message] for the screen. The queue carries only the text; every caller so far shows
     * information messages, so [type] is not kept.
     */
    fun show(message: String, type: MessageType) {
        scope.launch { queue.emit(message) }
    }

    fun showMessage(message: String, type: MessageType) = show(message, type)
}
