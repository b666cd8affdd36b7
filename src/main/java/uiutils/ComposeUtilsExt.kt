package uiutils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import utils.ViewUtils

/**
 * A font size of [value] sp that does not grow with the system font scale (the size is divided by
 * the density's fontScale). Guess from the name and its callers (card labels, chart axes).
 */
@Composable
fun fixedSp(value: Number): TextUnit = (value.toFloat() / LocalDensity.current.fontScale).sp

/** [dp] converted to pixels with the screen density (same as ViewUtils.toPixels). */
fun toPixels(dp: Number): Float = ViewUtils.toPixels(dp)

/** [context] with its resources in [language] (same as ViewUtils.localizedContext). */
fun localizedContext(context: android.content.Context, language: String?): android.content.Context =
    ViewUtils.localizedContext(context, language)
