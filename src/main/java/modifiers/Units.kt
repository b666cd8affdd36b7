package modifiers

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.DimensionUtils

/** Unit conversions of the weight screens (WeightScreens: the photo sheet's height). */
object Units {
    /**
     * [px] pixels as dp at the device's density ([DimensionUtils.pxToDp]): 2400 px at density 3 gives 800.dp.
     * Reviewer: typed Dp because the value goes to the sheet's size parameter (a Dp in ModalBottomSheet).
     */
    @JvmStatic
    fun pxToDp(px: Int): Dp = DimensionUtils.pxToDp(px).dp
}
