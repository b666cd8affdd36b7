package coach.chat.ui

/** Whether the coach chat screen is shown. */
enum class ScreenState {
    CLOSED,
    OPEN,
}
