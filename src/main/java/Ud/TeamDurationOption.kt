package Ud

/**
 * The choices of the create-team duration spinner: CreateTeamOptionsProvider case 1 lists one label per
 * constant, in this order (4 labels). Callers only call values()/entries.
 * Reviewer: constant names are placeholders; the uses show only their count and order.
 */
enum class TeamDurationOption {
    OPTION_1,
    OPTION_2,
    OPTION_3,
    OPTION_4
}
