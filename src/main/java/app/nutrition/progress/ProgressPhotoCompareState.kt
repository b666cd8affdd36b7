package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

/**
 * What the progress-photo screen shows: one weight's photo alone (selectedWeight), else the first
 * two of weights side by side. ProgressTrackerViewModel.progressState builds it from the photo
 * viewer's state.
 */
data class ProgressPhotoCompareState(
    val selectedWeight: WeightImmutable? = null,
    val weights: List<WeightImmutable> = emptyList()
)
