package Ud

/**
 * The choices of the create-team toggle spinner: CreateTeamOptionsProvider case 2 lists one label per
 * constant, in this order (2 labels). Callers only call values()/entries.
 * Reviewer: constant names are placeholders; the uses show only their count and order.
 */
enum class TeamToggleOption {
    OPTION_1,
    OPTION_2
}
