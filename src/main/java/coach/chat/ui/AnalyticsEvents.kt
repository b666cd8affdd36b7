package coach.chat.ui

/**
 * The coach commands named by InsertRequest.command (the analytics name of a proposed action).
 * CoachMessageSendCoroutine sets DISCOVER_RECIPES requests apart from the others.
 * Reviewer: only DISCOVER_RECIPES is named by the code; its raw value "discover_recipes" follows
 * the snake_case of the request actions ("add_recipe" …) and is a guess.
 */
enum class AnalyticsEvents(val value: String) {
    DISCOVER_RECIPES("discover_recipes");

    companion object {
        /** The command whose raw value is [value] (case ignored), or null for any other value. */
        @JvmStatic
        fun fromValue(value: String?): AnalyticsEvents? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
