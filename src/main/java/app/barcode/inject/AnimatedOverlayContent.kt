/*
 * Builds the coloured scanner overlay. It draws a full-size background with rounded bottom
 * corners, can cut a rectangular hole in it, and puts the scan window and controls from
 * BoxWithConstraintsContent inside. The two Dp states link these pieces: BoxWithConstraintsContent
 * writes the window height and the container width into them during composition, and
 * OverlayLineDrawer reads them at draw time, so the hole follows the bordered window. Several
 * values are passed on under other names, so startOffsetState becomes overlayWidthState and height
 * becomes width.
 */
package app.barcode.inject

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

class AnimatedOverlayContent(
    private val color: Long,
    private val visible: Boolean,
    private val startOffsetState: MutableState<Dp>,
    private val endOffsetState: MutableState<Dp>,
    private val cornerRadius: Float,
    private val tag: String,
    private val padding: Float,
    private val height: Float,
    private val highlighted: Boolean,
    private val onSelectionChanged: Function1<Int, Unit>,
    private val onLeftClick: Function0<Unit>,
    private val onRightClick: Function0<Unit>,
    private val isExpandedState: MutableState<Boolean>,
    private val selectedIndexState: MutableIntState
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The Long is turned into Compose's packed ULong colour value, not read as an ARGB
        // integer; only the two bottom corners are rounded, by 16 dp.
        val baseModifier = Modifier.fillMaxSize()
            .background(
                color = Color(color.toULong()),
                shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
            )
        // When visible is false no hole is drawn and the plain background is used.
        val overlayModifier = if (visible) {
            val lineDrawer = OverlayLineDrawer(
                startOffset = startOffsetState,
                endOffset = endOffsetState,
                verticalPadding = cornerRadius,
                tag = tag,
                lineWidth = padding
            )
            // drawBehind sits after background in the chain, so the drawer paints over the
            // background colour but beneath the box content.
            baseModifier.drawBehind(onDraw = lineDrawer)
        } else {
            baseModifier
        }
        BoxWithConstraints(modifier = overlayModifier) {
            with(
                BoxWithConstraintsContent(
                    width = height,
                    offsetY = cornerRadius,
                    overlayWidthState = startOffsetState,
                    overlayHeightState = endOffsetState,
                    strokeWidth = padding,
                    showControls = highlighted,
                    onSelectionChanged = onSelectionChanged,
                    onLeftClick = onLeftClick,
                    onRightClick = onRightClick,
                    isExpandedState = isExpandedState,
                    selectedIndexState = selectedIndexState
                )
            ) {
                // Runs the BoxWithConstraintsContent operator with this box's scope as receiver,
                // which gives it the box's constraints.
                this@BoxWithConstraints.invoke()
            }
        }
    }
}
