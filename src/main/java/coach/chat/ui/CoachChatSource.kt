package coach.chat.ui

/** Where the coach screen was opened from; passed as the ARGS_SOURCE extra. */
enum class CoachChatSource {
    CENTRAL,
    FOR_YOU,
    INSIGHTS,
    OPEN_VIEW;

    /** The source as analytics events carry it (the constant's name). */
    val source: String get() = name

    /** The source name logged and used as the chat backup key ("central", "forYou" …). */
    val value: String
        get() = when (this) {
            CENTRAL -> "central"
            FOR_YOU -> "forYou"
            INSIGHTS -> "insights"
            OPEN_VIEW -> "openView"
        }
}
