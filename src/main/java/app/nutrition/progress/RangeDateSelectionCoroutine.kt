/*
 * Resets the full-screen chart's selected range to the first key of the range map for the current
 * view mode and recomputes the previous and next flags. It caches the week, month and year key
 * lists on the view model on each attempt. The state is left unchanged when no range is selected
 * or in daily mode.
 */
package app.nutrition.progress

import app.chart.ViewMode

class RangeDateSelectionCoroutine(private val viewModel: ProgressTrackerViewModel) {
    suspend operator fun invoke() {
        // Retries until the new state replaces the one it was computed from
        while (true) {
            val currentState = viewModel.fullScreenChartState.value
            // With no selection, let is skipped and the elvis below keeps the current state.
            val newState = currentState.selectedRangeDate?.let {
                viewModel.weekKeys = currentState.mapRangeWeeks.keys.toList()
                viewModel.monthKeys = currentState.mapRangeMonths.keys.toList()
                viewModel.yearKeys = currentState.mapRangeYears.keys.toList()

                when (currentState.viewMode) {
                    ViewMode.WEEKLY -> {
                        // Here a missing key or value makes let yield null, so the state is kept;
                        // in the monthly and yearly branches the same case returns from invoke
                        // without writing anything.
                        val key = viewModel.weekKeys.firstOrNull() ?: return@let null
                        val value = currentState.mapRangeWeeks[key] ?: return@let null
                        currentState.copy(
                            selectedRangeDate = key to value,
                            hasPreviousRange = viewModel.weekKeys.firstOrNull() != key,
                            hasNextRange = viewModel.weekKeys.lastOrNull() != key
                        )
                    }

                    // A null view mode is handled like monthly.
                    ViewMode.MONTHLY, null -> {
                        val key = viewModel.monthKeys.firstOrNull() ?: return
                        val value = currentState.mapRangeMonths[key] ?: return
                        currentState.copy(
                            selectedRangeDate = key to value,
                            hasPreviousRange = viewModel.monthKeys.firstOrNull() != key,
                            hasNextRange = viewModel.monthKeys.lastOrNull() != key
                        )
                    }

                    ViewMode.YEARLY -> {
                        val key = viewModel.yearKeys.firstOrNull() ?: viewModel.yearKeys.lastOrNull() ?: return
                        val value = currentState.mapRangeYears[key] ?: return
                        currentState.copy(
                            selectedRangeDate = key to value,
                            hasPreviousRange = viewModel.yearKeys.firstOrNull() != key,
                            hasNextRange = viewModel.yearKeys.lastOrNull() != key
                        )
                    }

                    ViewMode.DAILY -> {
                        // An equal copy, so the selection is left as it is.
                        currentState.copy()
                    }
                }
            } ?: currentState

            if (viewModel.fullScreenChartState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
