package coach

/**
 * The view model of the coach chat screen whose suggestion chips and picked-photo previews
 * ScreenContentLambda draws (both read from ChatUiState): CoachChatViewModel.
 */
typealias ScreenViewModel = CoachChatViewModel
