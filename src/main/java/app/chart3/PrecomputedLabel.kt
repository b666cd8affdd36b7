package app.chart3

import androidx.compose.ui.text.TextLayoutResult

/**
 * Pre-laid out labels for X-axis
 */
data class PrecomputedLabel(
    val epochDay: Long,
    val selectedLayout: TextLayoutResult,
    val unselectedLayout: TextLayoutResult
)
