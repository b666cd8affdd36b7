/*
 * Draws one circular pager indicator dot. Its colour and animated diameter depend on whether its
 * index equals the pager's current page. An instance is built once with the pager state and Float
 * sizes, which are converted to dp. It is then invoked as a composable for each index, and because
 * it reads state.currentPage, the dots recompose when the page changes.
 */
package app.dotindicator

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Cada “punto” dibujado en el indicador.
 */
class DotItemContent(
    private val state: PagerState,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val activeSize: Float,
    private val inactiveSize: Float,
    private val spacing: Float
) {

    /**
     * Declared as an operator so callers write dotContent(index) inside a lazy item.
     */
    @Composable
    operator fun invoke(index: Int) {
        val isActive = state.currentPage == index
        // The colour switches at once, while only the size below animates between the two targets.
        val color = if (isActive) activeColor else inactiveColor
        // animamos el tamaño del punto según si está activo o no
        val size by animateDpAsState(
            targetValue = if (isActive) activeSize.dp else inactiveSize.dp,
            label = "dotSizeAnimation"
        )

        // The padding comes before background, so the circle is drawn inside it and adjacent dots
        // end up 2 × spacing apart, for example 8 dp when spacing is 4.
        Box(
            modifier = Modifier
                .padding(horizontal = spacing.dp)
                .background(color, shape = CircleShape)
                .size(size)
        )
    }
}
