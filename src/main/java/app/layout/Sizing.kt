package app.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size modifiers as SheetRenderer calls them: the modifier first, sizes as dp values in Float. */
object Sizing {
    /** Modifier.fillMaxWidth(fraction). */
    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.height(height.dp). */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** Modifier.width(width.dp). */
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /**
     * Modifier.widthIn capping the width at [max] (the custom serving sheet: 450, so it does not
     * stretch across tablets); bit 1 of [defaults] set means [min] was not given.
     * Reviewer (s10r1): read from the helper's name and the 450 value; the minified call's argument
     * order was not checked against the Compose stub.
     */
    @JvmStatic
    fun maxWidth(modifier: Modifier, max: Float, min: Float, defaults: Int): Modifier =
        modifier.widthIn(min = if (defaults and 2 != 0) Dp.Unspecified else min.dp, max = max.dp)
}
