package coach.chat.ui

/** Finer origin of an insights chat; passed as the ARGS_SUB_SOURCE extra. */
enum class SubSource {
    INSIGHT_RECIPE,
    INSIGHT_CREATED_WITH_IA,
}
