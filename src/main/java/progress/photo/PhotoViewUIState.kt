/*
 * Immutable state for the progress photo view: dialog states, loading and visibility flags, the
 * comparison selection, the entry shown, and the entry awaiting deletion together with its
 * on-screen rectangle.
 */
package progress.photo

import androidx.compose.ui.geometry.Rect
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

/**
 * Every field has a default, so PhotoViewUIState() is the closed, empty state; lastUpdate is set
 * when the object is constructed, and copy() keeps it unless a new value is passed.
 */
data class PhotoViewUIState(
    val state: CheckInDialogState = CheckInDialogState.CLOSE,
    val checkInState: CheckInDialogState = CheckInDialogState.CLOSE,
    val isCheckedInOpened: Boolean = false,
    val isShareLoading: Boolean = false,
    val isHideEyeShown: Boolean = false,
    val isCompareSelect: Boolean = false,
    val weightsToCompare: List<WeightImmutable> = emptyList(),
    val weightImmutableToShow: WeightImmutable? = null,
    val requireBackStack: Boolean? = null,
    val lastUpdate: Long = System.currentTimeMillis(),

    val weightImmutableToDelete: WeightImmutable? = null,
    val weightImmutableRect: Rect? = null,

    val showConfirmDeletePopup: Boolean = false
)
