/*
 * Fills a lazy row with one indicator dot per page and is usable directly as the row's content
 * lambda. Each call builds one DotItemContent shared by all items.
 */
package app.dotindicator

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import uidata.PlannerCallback

/**
 * Contenido de la fila que dibuja los puntos indicadores.
 */
class IndicatorRowContent(
    private val itemCount: Int,
    private val state: PagerState,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val activeSize: Float,
    private val spacing: Float,
    private val dotPadding: Float
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The arguments are positional, so this row's spacing becomes each dot's inactiveSize and
        // dotPadding becomes the dot's spacing.
        val dotContent = DotItemContent(state, activeColor, inactiveColor, activeSize, spacing, dotPadding)
        // The !! throws if the callback returns null for an index.
        scope.items(
            count = itemCount,
            key = { index -> PlannerCallback(18)(index)!! }, // "indicator_<index>"
            itemContent = { index -> dotContent(index) }
        )
    }
}
