package app.meal.sync

/**
 * States of the perfect-week evaluation published by PerfectWeekViewModel: idle, loading, out of
 * range (ErrorUiState), not perfect, a failure (ErrorEvent) and [PerfectWeekSuccess] (its own
 * file, also a subclass). PerfectWeekViewModel still writes PerfectWeekUiState.PerfectWeekSuccess(...),
 * which needs PerfectWeekSuccess.kt unlisted first.
 */
abstract class PerfectWeekUiState {
    object IdleUiState : PerfectWeekUiState()
    object LoadingUiState : PerfectWeekUiState()
    object ErrorUiState : PerfectWeekUiState()
    object NoPerfectWeekUiState : PerfectWeekUiState()
    data class ErrorEvent(val exception: Exception) : PerfectWeekUiState()

    companion object {
        /** The idle state under the name the plan screen uses (StreakState.Idle in PlanStateCollector2). */
        val Idle: PerfectWeekUiState get() = IdleUiState
    }

}
