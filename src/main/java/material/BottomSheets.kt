package material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Material 3 ModalBottomSheet and its state as the hand-driven ComposeUtils calls them, with the
 * composer passed explicitly, colors as packed longs and dp values as Float, and the $default mask
 * of the full signature: a set bit means the argument was not given and the default applies.
 */
object BottomSheets {
    /**
     * rememberModalBottomSheetState(skipPartiallyExpanded); the callers' form has no
     * confirmValueChange (always the default). Bit 0 of [defaults]: skipPartiallyExpanded not given.
     */
    @JvmStatic
    fun rememberSheetState(skipPartiallyExpanded: Boolean, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
                           defaults: Int): SheetState {
        var state: SheetState? = null
        callComposable(composer) {
            state = rememberModalBottomSheetState(
                skipPartiallyExpanded = if (defaults and 1 != 0) false else skipPartiallyExpanded,
            )
        }
        return state!!
    }

    /**
     * ModalBottomSheet(onDismissRequest, modifier, sheetState, sheetMaxWidth, sheetGesturesEnabled,
     * shape, containerColor, contentColor, tonalElevation, scrimColor, dragHandle,
     * contentWindowInsets, properties, content): bits 0..13 of [defaults] in that order. A null
     * dragHandle that was given means no drag handle.
     */
    @JvmStatic
    fun ModalBottomSheet(onDismissRequest: () -> Unit, modifier: Modifier?, sheetState: SheetState?, sheetMaxWidth: Float,
                         sheetGesturesEnabled: Boolean, shape: Shape?, containerColor: Long, contentColor: Long,
                         tonalElevation: Float, scrimColor: Long, dragHandle: ((Composer, Int) -> Unit)?,
                         contentWindowInsets: ((Composer, Int) -> WindowInsets)?, properties: ModalBottomSheetProperties?,
                         content: (ColumnScope, Composer, Int) -> Any?, composer: Composer,
                         @Suppress("UNUSED_PARAMETER") changed: Int, @Suppress("UNUSED_PARAMETER") changed1: Int,
                         defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        callComposable(composer) {
            val state = if (given(2) && sheetState != null) sheetState else rememberModalBottomSheetState()
            val container = if (given(6)) Color(containerColor.toULong()) else BottomSheetDefaults.ContainerColor
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                sheetState = state,
                sheetMaxWidth = if (given(3)) sheetMaxWidth.dp else BottomSheetDefaults.SheetMaxWidth,
                sheetGesturesEnabled = if (given(4)) sheetGesturesEnabled else true,
                shape = if (given(5) && shape != null) shape else BottomSheetDefaults.ExpandedShape,
                containerColor = container,
                contentColor = if (given(7)) Color(contentColor.toULong()) else androidx.compose.material3.contentColorFor(container),
                tonalElevation = if (given(8)) tonalElevation.dp else 0.dp,
                scrimColor = if (given(9)) Color(scrimColor.toULong()) else BottomSheetDefaults.ScrimColor,
                dragHandle = if (given(10)) dragHandle?.let { handle -> { handle(currentComposer, 0) } }
                    else { { BottomSheetDefaults.DragHandle() } },
                contentWindowInsets = if (given(11) && contentWindowInsets != null) {
                    { contentWindowInsets(currentComposer, 0) }
                } else {
                    { BottomSheetDefaults.windowInsets }
                },
                properties = if (given(12) && properties != null) properties else ModalBottomSheetProperties(),
            ) {
                content(this, currentComposer, 0)
            }
        }
    }
}
