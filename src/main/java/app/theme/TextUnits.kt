package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** This many sp with the user's font scale taken back out, so the text keeps its size at any scale. */
val Int.nonScaledSp: TextUnit
    @Composable
    @ReadOnlyComposable
    get() = (this / LocalDensity.current.fontScale).sp

/** The same size in call form, as some callers write it: nonScaledSp(14). */
@Composable
@ReadOnlyComposable
fun nonScaledSp(size: Int): TextUnit = size.nonScaledSp
