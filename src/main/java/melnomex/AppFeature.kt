package melnomex

/**
 * The features the app promotes in its feature-reminder card. MelnoMexManager marks the chat ones
 * and the coach as used; the two banners are never marked.
 */
enum class AppFeature {
    CHAT_AI_BELDERIA,
    CHAT_TEXT,
    CHAT_VOICE,
    COACH,
    APP_INTERNAL_BANNER,
    COACH_FIRST_DAY_BANNER
}
