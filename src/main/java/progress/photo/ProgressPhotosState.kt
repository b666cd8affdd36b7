package progress.photo

// Reviewer (s10r5): WeightScreens casts ProgressTrackerViewModel.photosState's value to this name;
// that flow holds photos.PhotoUiState, so the two are joined here.
typealias ProgressPhotosState = photos.PhotoUiState
