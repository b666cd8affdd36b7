package app.feature.screens

import coach.chat.ui.ChatUiState
import retry.RetryAction

/** The coach request that failed last, which the retry button sends again (coachLastAction). */
val ChatUiState.lastRequest: RetryAction?
    get() = coachLastAction
