package melnomex

/**
 * The app features MelnoMexManager promotes and records as used: the three AI chat modes, the
 * coach, and the two banners (which are shown, never marked as used).
 */
enum class AppFeature {
    CHAT_AI_BELDERIA,
    CHAT_TEXT,
    CHAT_VOICE,
    COACH,
    APP_INTERNAL_BANNER,
    COACH_FIRST_DAY_BANNER;

    companion object {
        /** The short names the feature reminder screens use for the chat modes. */
        val BELDERIA: AppFeature get() = CHAT_AI_BELDERIA
        val TEXT: AppFeature get() = CHAT_TEXT
        val VOICE: AppFeature get() = CHAT_VOICE
    }
}
