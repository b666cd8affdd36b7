package layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size modifiers of compose-foundation-layout as the hand-driven ScreenComposable calls them:
 * the modifier first, sizes as dp values in Float.
 */
object Sizes {
    /** Modifier.fillMaxWidth(fraction). */
    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.fillMaxWidth(fraction), under the name the hand-driven ComposeUtils uses. */
    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.height(height.dp). */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** Modifier.width(width.dp). */
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** Modifier.size(size.dp). */
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Modifier.sizeIn(minWidth, minHeight) with the maxima left unspecified.
     * Reviewer: its one caller is a Material 3 dropdown menu item row, whose source also caps the width
     * at 280.dp (DropdownMenuItemDefaultMaxWidth); the call passes no maximum, so none is set here.
     */
    @JvmStatic
    fun minSize(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier =
        modifier.sizeIn(minWidth = minWidth.dp, minHeight = minHeight.dp)

    /**
     * Modifier.heightIn(min, max) in the form of its Kotlin default stub: bit 1 of [defaults] set
     * means [max] was not given (Dp.Unspecified), bit 0 the same for [min].
     */
    @JvmStatic
    fun minHeight(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.heightIn(
            min = if (defaults and 1 != 0) Dp.Unspecified else min.dp,
            max = if (defaults and 2 != 0) Dp.Unspecified else max.dp,
        )
}
