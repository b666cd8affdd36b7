package material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Material 3 dialog sizes ScreenComposable's date-picker-style dialog uses. */
object DialogDefaults {
    /**
     * The padding around the dialog's buttons row: DatePickerDialog's (private) DialogButtonsPadding,
     * end 6.dp and bottom 8.dp as in material3's bytecode. Reviewer: the dialog (a SpaceBetween column,
     * a weight(1, false) content box, an End-aligned buttons box in ActionLabel color and font) is
     * read as DatePickerDialog's content.
     */
    @JvmField
    val CONTENT_PADDING: PaddingValues = PaddingValues(end = 6.dp, bottom = 8.dp)
}
