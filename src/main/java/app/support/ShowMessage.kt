package app.support

/** Shows [message] as a [type] toast through [holder] (the plan's action handler calls it so). */
fun showMessage(holder: MessageStateHolder, message: String, type: MessageType) =
    holder.showMessage(message, type)
