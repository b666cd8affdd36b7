package app.sheetui

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import material.callComposable

/** Pieces of SheetRenderer's bottom sheets, with the composer passed explicitly. */
object SheetParts {
    /**
     * Material 3's BottomSheetDefaults.DragHandle(width, height, shape) in the form of its default
     * stub: a set bit of [defaults] (bit 0 width, bit 1 height, bit 2 shape) means Material's own
     * default applies (32.dp x 4.dp, its SheetBottomTokens values).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun dragHandle(width: Float, height: Float, shape: Shape?, composer: Composer, changed: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        callComposable(composer) {
            val handleWidth: Dp = if (given(0)) width.dp else 32.dp
            val handleHeight: Dp = if (given(1)) height.dp else 4.dp
            if (given(2) && shape != null) {
                BottomSheetDefaults.DragHandle(width = handleWidth, height = handleHeight, shape = shape)
            } else {
                BottomSheetDefaults.DragHandle(width = handleWidth, height = handleHeight)
            }
        }
    }

    /** Font(resId) from res/font. */
    @JvmStatic
    fun font(resId: Int): Font = Font(resId)
}
