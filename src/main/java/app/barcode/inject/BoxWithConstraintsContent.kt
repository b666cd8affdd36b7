/*
 * Lays out the scan window and the bottom controls inside a BoxWithConstraints, and shrinks the
 * window when it would run into the controls. It reads the box's maximum size and works out the
 * overlap. It then publishes the chosen window height and the container width through two shared
 * Dp states, which the overlay drawer uses to cut a matching hole. The expanded flag adds 55 to
 * the reserved controls height and changes the margin used when shrinking.
 */
package app.barcode.inject

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsLogger
import app.util.DimensionUtils
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.coerceAtLeast

class BoxWithConstraintsContent(
    private val width: Float,
    private val offsetY: Float,
    private val overlayWidthState: MutableState<Dp>,
    private val overlayHeightState: MutableState<Dp>,
    private val strokeWidth: Float,
    private val showControls: Boolean,
    private val onSelectionChanged: Function1<Int, Unit>,
    private val onLeftClick: Function0<Unit>,
    private val onRightClick: Function0<Unit>,
    private val isExpandedState: MutableState<Boolean>,
    private val selectedIndexState: MutableIntState
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val expansionPx = if (isExpandedState.value) 55f else 0f
        val baseSize = 132f
        val totalHeightPx = baseSize + expansionPx
        val containerWidth = DimensionUtils.pxToDp(constraints.maxWidth)
        val containerHeight = DimensionUtils.pxToDp(constraints.maxHeight)
        val padding = 70
        // Vertical overlap between the bottom of the scan window and the top of the controls area
        val controlHeight = containerHeight - totalHeightPx - padding
        // This is the window's bottom edge measured from the top (centre at half the container
        // height, raised by offsetY, plus half the window size) minus the controls' top. Example
        // with width 300, offsetY 20, not expanded, container height 640: controlHeight is 640 -
        // 132 - 70 = 438, so xOffset is 150 + 320 - 20 - 438 = 12.
        val xOffset = width / 2 + containerHeight / 2 - offsetY - controlHeight
        AnalyticsLogger.log("value -> ", Dp(xOffset).toString(), "Overlap")
        // An overlap of -5 or more shrinks the window. In the example, occupied is 20 + 12 + 20 =
        // 52 and the height becomes 300 - 12 - 52 = 236, never below 100. With container height
        // 800, xOffset is -68 and the full 300 is kept.
        val adjustedWidth = if (xOffset >= -5) {
            val occupied = (if (isExpandedState.value) 30f else offsetY) + 12 + 20
            val diff = width - xOffset
            Dp(diff - occupied).coerceAtLeast(Dp(100f)).value
        } else {
            width
        }
        // These writes happen on every composition and are read by the drawer at draw time.
        overlayWidthState.value = Dp(adjustedWidth)
        overlayHeightState.value = Dp(containerWidth)
        // Bordered window, centred and raised by offsetY; its size and corner radius match the
        // rectangle the drawer clears.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = -offsetY.dp)
                .height(adjustedWidth.dp)
                .width((containerWidth - 40).dp)
                .background(color = Color.Transparent, shape = RectangleShape)
                .border(width = 2.dp, color = Color.White, shape = RoundedCornerShape(strokeWidth.dp))
        )
        // An empty 70 dp box at the bottom centre, raised by the controls height; it has no
        // background, so nothing is drawn.
        Box(
            modifier = Modifier.offset(y = -totalHeightPx.dp).align(Alignment.BottomCenter).size(padding.dp)
        )
        if (showControls) {
            // Keyed on the callback, so a new handler is built only when the callback changes;
            // mode 0 stores and forwards every index.
            val changeHandler = remember(onSelectionChanged) {
                SelectionChangeHandler(onSelectionChanged, selectedIndexState, 0)
            }
            com.facebook.appevents.j_2.a(
                Modifier.align(Alignment.BottomCenter),
                selectedIndexState.intValue,
                changeHandler,
                onLeftClick,
                onRightClick
            )
        }
    }
}
