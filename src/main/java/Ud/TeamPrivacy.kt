package Ud

/**
 * A team's privacy, the choices of the create-team privacy spinner (CreateTeamOptionsProvider case 3
 * lists one title per constant; CreateTeamClickListener reads the selected one through publicValues,
 * 0 = public). Callers only call values().
 * guess: constant names and order (public first) follow the "Is Public Info" dialog, where 0 picks
 * the first (public) title and message pair.
 */
enum class TeamPrivacy {
    PUBLIC,
    PRIVATE
}
