package photos

/** The progress-photo part of the widget search state (ProgressTrackerViewModel.photoState). */
class PhotoUiState
