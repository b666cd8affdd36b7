package water

/** The water-goal sheet of the progress tab; [isLoading] while the new goal is being saved. */
data class WaterGoalUiState(
    val isLoading: Boolean = false
)
