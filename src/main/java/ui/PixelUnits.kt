package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Pixel to dp conversion for the sheets that size themselves from the display metrics. */
object PixelUnits {
    /** [px] pixels as dp with the current density: 2400 px at density 3 gives 800.dp. */
    @Composable
    fun toDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }
}
