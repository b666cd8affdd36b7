package app.support

/** Shows [message] as a [type] message (MessageStateHolder.showMessage without an action). */
fun MessageStateHolder.emitMessage(message: String, type: MessageType) = showMessage(message, type)
