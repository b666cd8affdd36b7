package app.meal.sync

/**
 * States of the perfect-week evaluation published by PerfectWeekViewModel: idle, loading, out of
 * range (ErrorUiState), not perfect, a failure (ErrorEvent) and [PerfectWeekSuccess] (its own
 * file; the view model builds it through PerfectWeekUiState.PerfectWeekSuccess(...)).
 */
abstract class PerfectWeekUiState {
    object IdleUiState : PerfectWeekUiState()
    object LoadingUiState : PerfectWeekUiState()
    object ErrorUiState : PerfectWeekUiState()
    object NoPerfectWeekUiState : PerfectWeekUiState()
    data class ErrorEvent(val exception: Exception) : PerfectWeekUiState()

    companion object {
        fun PerfectWeekSuccess(
            isPerfect: Boolean,
            dailyRecordWeekUpdated: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>,
            showAnimationWeeklyBreakDown: Boolean
        ): PerfectWeekUiState = app.meal.sync.PerfectWeekSuccess(isPerfect, dailyRecordWeekUpdated, showAnimationWeeklyBreakDown)
    }
}
