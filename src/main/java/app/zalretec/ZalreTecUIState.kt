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

    // Fields the body-measure screens and coroutines read and copy (guess: types from their uses).
    /** The measure being edited/saved, as the update coroutines set it (copy(zalreTec = ...)). */
    val zalreTec: ZalreTecImmutable? = null,
    /** Set when the body-fat figure needs the body measures; dims the measures it doesn't need. */
    val bodyFatInfo: BodyFatInfo? = null,
    /** The measure chosen in the local sheet, copied into the view model's state before saving. */
    val selectedMeasurement: ZalreTecImmutable? = null,
    /** The body-fat text as shown ("18.5 %", or "-- %" when there is none). */
    val fatPercentage: String = "",
    /** A measure waiting for the user to confirm replacing the stored one (dialog shown while non-null). */
    val pendingMeasure: ZalreTecImmutable? = null,
    /** True once a save was asked for; the fat refresh waits and then saves. */
    val isSaveRequested: Boolean = false,
    /** The key of the measure field to focus when the screen opens (a BodyPart key), null for none. */
    val measureToFocus: String? = null,
    val isFatEntered: Boolean = false,
    val isFatSaved: Boolean = false,
    val manualCalorieUpdate: Boolean = false,
) {
    /** The fat field's text and cursor as the field callbacks set them (fatText, selection). */
    fun copy(text: String, selectionRange: TextRange? = this.selection): ZalreTecUIState =
        copy(fatText = text, selection = selectionRange)

    /** Edit mode, under the name the measure screens read it by. */
    val isEditing: Boolean
        get() = isEditMode

    /** The fat text being typed (guess: the same text as fatText, which copy(text = ...) sets). */
    val inputValue: String?
        get() = fatText

    /** The field's text (fatText, which copy(text = ...) sets). */
    val text: String
        get() = fatText
}
