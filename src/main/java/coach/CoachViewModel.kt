package coach

/**
 * The coach chat screen's view model under the name the chat-history drawer and its actions import
 * (app.feature.screens: CoachActions, CoachCallbacks, ToggleDrawerCoroutine ...). The same screen's
 * other pieces (DrawerCloseCoroutine, SendMessageAction, CloseChatEffect) take [CoachChatViewModel],
 * which holds the chat list, the UI state, the input text and the photos, so the two are joined.
 */
typealias CoachViewModel = CoachChatViewModel
