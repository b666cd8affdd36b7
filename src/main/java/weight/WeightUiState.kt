package weight

import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

/**
 * State of the weight sheets of the progress tab. weight is the weight being edited (null for a
 * new one) and weightText the text in the field, in the user's unit; duplicatedWeight is the
 * weight already logged on the chosen day when saving would replace it.
 */
data class WeightUiState(
    val weight: WeightImmutable? = null,
    val weightText: String? = null,
    val selection: TextRange? = null,
    val isEditing: Boolean = false,
    val isLoading: Boolean = false,
    val isSaveEnabled: Boolean = false,
    val canDelete: Boolean = false,
    val error: Failure? = null,
    val isHealthConnectEnabled: Boolean = false,
    val showRangeDialog: Boolean = false,
    val showRangeError: Boolean = false,
    val duplicatedWeight: WeightImmutable? = null,
    val showWeightModal: Boolean = false,
    val showMeasureModal: Boolean = false
)
