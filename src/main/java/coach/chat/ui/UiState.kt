package coach.chat.ui

/** The coach chat screen's state (its picked photos, suggestions ...), under the name the chat composables use. */
typealias UiState = ChatUiState
