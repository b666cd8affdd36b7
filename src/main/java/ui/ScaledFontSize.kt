package ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A font size of [size] sp, which follows the user's font scale. */
fun scaledFontSize(size: Int): TextUnit = size.sp
