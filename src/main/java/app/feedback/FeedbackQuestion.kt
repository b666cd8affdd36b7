package app.feedback

/** Status of the menu's feedback prompt; only OPEN loads its message. */
enum class FeedbackQuestion {
    OPEN
}
