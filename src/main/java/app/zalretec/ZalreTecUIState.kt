package app.zalretec

import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable

/**
 * Represents the UI state for the ZalreTec screen.
 *
 * @property zalreTecImmutable The current body measurement data.
 * @property isLoading True if data is currently being loaded, false otherwise.
 * @property error An Exception object if an error occurred, null otherwise.
 */
data class ZalreTecUIState(
    val isVisible: Boolean = false,

    val zalreTecImmutable: ZalreTecImmutable? = null,

    // A boolean to indicate if data is being fetched.
    val isLoading: Boolean = false,

    val isError: Boolean = false,

    // An error object to hold exceptions.
    val error: Exception? = null,

    // Fat-related data
    val fatText: String = "",
    val fatPercentageTextPrev: String = "",
    val selection: TextRange? = null,
    val isAutocalculateEnabled: Boolean = false,
    val isFatPercentageSyncWithHealthConnect: Boolean = false,
    // Set by LoadZalreTecState (true when the measure already has data); the measure drawing
    // dims the other lines while it is non-null.
    val showDialogWaistMeasureRequire: Boolean? = null,
    val requireRecalculateFatPercentage: Boolean = false,
    val showDeleteMeasuresAlert: ZalreTecImmutable? = null,
    val errorZalreTec: Boolean = false,
    val canDeleteZalreTec: Boolean = false,
    val showErrorBodyFatFromAnotherSource: ZalreTecImmutable? = null,
    val showBodyFatDeleteConfirmation: ZalreTecImmutable? = null,
    val hasChangedSomething: Boolean = false,
    val isEditMode: Boolean = false, // Controls whether edit mode is active
    val hasChangeAnyMeasure: Boolean = false,
    val isMeasuresEditMode: Boolean = false, // Controls whether measures edit mode is active
)
