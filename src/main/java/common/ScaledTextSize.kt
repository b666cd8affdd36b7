package common

import androidx.compose.ui.unit.TextUnit
import app.ui.utils.TextSizes

// Callers import common.scaledTextSize; the app's text size helper (TextSizes.scaledSp) (s11f5).

/** [size] in sp, following the user's font scale: scaledTextSize(18) gives 18 sp. */
fun scaledTextSize(size: Int): TextUnit = TextSizes.scaledSp(size)
