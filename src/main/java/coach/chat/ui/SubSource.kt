package coach.chat.ui

/** Finer origin of an insights chat; passed as the ARGS_SUB_SOURCE extra. */
enum class SubSource {
    INSIGHT_RECIPE,
    INSIGHT_CREATED_WITH_IA;

    /** The sub-source name logged with the coach events. */
    val value: String
        get() = when (this) {
            INSIGHT_RECIPE -> "insightRecipe"
            INSIGHT_CREATED_WITH_IA -> "insightCreatedWithIA"
        }
}
