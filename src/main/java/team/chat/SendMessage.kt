package team.chat

import androidx.lifecycle.LiveDataScope

/** Sends a text message and emits the response */
internal suspend fun LiveDataScope<Any?>.sendMessage(viewModel: ChatViewModel, text: String) {
    // Whatever the sender returns is emitted unchanged to the observing LiveData.
    val response = viewModel.sender.send(text)
    emit(response)
}
