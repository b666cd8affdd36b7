package app.feedback

/**
 * The menu's feedback prompt: its status, where it was opened from, and the message loaded for
 * it while open (MenuViewModel.feedbackState, updated by updateSubscriptionStatus).
 */
data class FeedbackState(
    val status: FeedbackQuestion? = null,
    val source: String? = null,
    val message: String? = null,
)
