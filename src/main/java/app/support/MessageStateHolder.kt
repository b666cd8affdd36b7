package app.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MessageStateHolder(
    val coroutineScope: CoroutineScope,
) {
    /**
     * Starts hidden with an empty message.
     */
    val stateFlow = MutableStateFlow(ToastState("", MessageType.INFORMATION, null, {}, false))

    /** The same message state under the name the create-food sheet collects it by. */
    val messageFlow: MutableStateFlow<ToastState> get() = stateFlow

    fun showMessage(
        message: String,
        type: MessageType,
        onAction: () -> Unit = {},
    ) {
        coroutineScope.launch {
            // The message's action runs the caller's action and then hides the message
            val state = ToastState(message, type, null, {
                launch {
                    onAction()
                    hideMessage()
                }
            }, true)
            stateFlow.value = state
            // Hides after 2000 ms, whether or not the action was used. Each call starts its own
            // timer, which hides only the message that call showed.
            delay(2000L)
            if (stateFlow.value === state) hideMessage()
        }
    }

    fun hideMessage() {
        // Only visibility changes; the message, type and action of the last state are kept.
        stateFlow.value =
            stateFlow.value.copy(
                message = stateFlow.value.message,
                type = stateFlow.value.type,
                onAction = stateFlow.value.onAction,
                isVisible = false
            )
    }
}
