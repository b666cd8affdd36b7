package barchart

import androidx.compose.ui.text.TextLayoutResult

/**
 * One label under the bar chart: the day it belongs to (epoch day) and its text measured twice,
 * in the normal and in the selected style, so a change of selection needs no re-measuring
 * (helpers.ComposeUtilsKt's BarChart builds them).
 */
data class AxisLabel(
    val epochDay: Long,
    val normal: TextLayoutResult,
    val selected: TextLayoutResult,
)
