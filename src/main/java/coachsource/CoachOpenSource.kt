package coachsource

/** Which entry point opened the coach screen, passed to it as "ARGS_OPEN_SOURCE". */
enum class CoachOpenSource {
    OPEN_VIEW,
    PLAN,
}
