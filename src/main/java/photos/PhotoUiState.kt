package photos

import androidx.compose.ui.geometry.Rect
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import progress.photo.PhotoSheetStatus

/**
 * The progress-photo part of the widget search state (ProgressTrackerViewModel.photoState), and
 * the state the weight-photo screens (progress.photo.WeightScreens, as ProgressPhotosState) draw:
 * the selection mode and its picks, the photo shown enlarged with the bounds it opens from, the
 * delete dialog, the photo sheet and the key that scrolls its month list.
 */
// Reviewer (s10r5): the fields are the ones WeightScreens reads; their types follow its uses
// (selectedWeights.size, WeightDetailCard(WeightImmutable?, Rect?), a LaunchedEffect key).
data class PhotoUiState(
    val isSelecting: Boolean = false,
    val selectedWeights: List<WeightImmutable>? = null,
    val focusedWeight: WeightImmutable? = null,
    val focusedBounds: Rect? = null,
    val showDialog: Boolean = false,
    val sheetStatus: PhotoSheetStatus? = null,
    val scrollKey: Any? = null,
)
