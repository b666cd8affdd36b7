package units

import androidx.compose.ui.unit.Dp
import modifiers.Units

/**
 * [px] pixels as dp at the device's density (modifiers.Units.pxToDp): the discount paywall's sheet
 * width, from the screen's pixel height.
 */
fun pxToDp(px: Int): Dp = Units.pxToDp(px)
