/*
 * Draws a full-size background with square top corners and 16 dp rounded bottom corners,
 * optionally with a ShadowDrawer behind it. In its centre it draws a transparent square with a 2
 * dp white border. The square's side (contentAlignment dp), its upward shift
 * (propagateMinConstraints dp) and its corner radius (scale dp) are the same values ShadowDrawer
 * uses for its rectangle, so that rectangle lines up with the bordered square.
 */
package app.barcode.inject

import androidx.compose.ui.draw.drawBehind
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * contentAlignment, propagateMinConstraints, label and scale go to ShadowDrawer as elevation,
 * shadowRadius, shadowColor and maxValue.
 * Colours as the twin BoxWithConstraintsContent (Color.Transparent fill, Color.White border).
 */
@Composable
internal fun AnimatedVisibilityScope.AnimatedContentRenderer(
    backgroundColor: Color,
    visibility: Boolean,
    contentAlignment: Float,
    propagateMinConstraints: Float,
    label: String,
    scale: Float
) {
    val modifier = Modifier
    val fillWidth = Modifier.fillMaxSize()
    val zero = 0f
    val corner = 16f
    val shape = RoundedCornerShape(zero.dp, zero.dp, corner.dp, corner.dp)
    val background = fillWidth.background(backgroundColor, shape)
    // The ShadowDrawer is attached only when visibility is true; otherwise only the rounded
    // background is drawn.
    val outer = if (visibility) background.drawBehind(ShadowDrawer(contentAlignment, propagateMinConstraints, label, scale)) else background

    // Emits the container node, then its offset and bordered child box.
    Box(outer) {
        // The square is centred first and then moved up; for example, 250 and 40 give a 250 dp
        // square whose centre sits 40 dp above the parent's centre.
        Box(
            modifier.offset(y = -propagateMinConstraints.dp).align(Alignment.Center).size(contentAlignment.dp)
                .background(
                    Color.Transparent,
                    RectangleShape
                )
                .border(
                    2f.dp,
                    Color.White,
                    RoundedCornerShape(scale.dp)
                ),
        )
    }
}
