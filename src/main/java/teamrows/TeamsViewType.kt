package teamrows

/** Row kinds of the waiting room's team list; the adapter uses the ordinal as view type. */
enum class TeamsViewType {
    /** The create / invite / find team row (a String entry of the list). */
    ADD_TEAMS,

    /** A team with its member count (a Pair<Team, Long> entry). */
    TEAMS
}
