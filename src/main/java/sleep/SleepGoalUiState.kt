package sleep

/** State of the sleep-goal sheet of the progress tab (ProgressTrackerViewModel.sleepGoalState). */
class SleepGoalUiState
