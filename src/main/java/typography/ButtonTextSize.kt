package typography

import androidx.compose.ui.unit.TextUnit

/**
 * Size range of a button label, smallest first: ButtonTextSize(16.sp, 18.sp). The label is drawn
 * as large as fits in one line within the range (guess from the callers: two sizes, smaller first).
 */
data class ButtonTextSize(val min: TextUnit, val max: TextUnit)
