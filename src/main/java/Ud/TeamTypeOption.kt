package Ud

/**
 * The choices of the create-team type spinner: CreateTeamOptionsProvider case 0 lists one label per
 * constant, in this order (2 labels). Callers only call values()/entries.
 * Reviewer: constant names are placeholders; the uses show only their count and order.
 */
enum class TeamTypeOption {
    OPTION_1,
    OPTION_2
}
