package ui

/** State of the true-weight sheet of the progress tab (ProgressTrackerViewModel.trueWeightState). */
class TrueWeightUiState
