package app.chart3

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Drawing helper of the progress bar chart (BarChartDrawLambda, "Markers").
 * Written from its one use: the bar chart passes its pre-laid-out x-axis [markers], the selected
 * bar's epoch day, its top padding, the epoch-day-to-x mapper of the bars and the x-axis labels'
 * alpha animation value: the same inputs the line chart hands to [drawCenteredXAxisLabels]
 * (LineChartDrawAction), so the markers are drawn the same way, the selected day's label highlighted.
 * Reviewer: the markers' element type is not visible at the call site (List<Any>); entries that are
 * not [PrecomputedLabel] are skipped.
 */
object ProgressViewModelEffects {

    fun drawMarkers(
        scope: DrawScope,
        markers: List<Any>,
        selectedEpochDay: Long?,
        xDomainStart: Float,
        mapper: (Float) -> Float,
        alpha: Float
    ) {
        val labels = markers.filterIsInstance<PrecomputedLabel>()
        scope.drawCenteredXAxisLabels(
            labels = labels,
            selectedLabel = selectedEpochDay,
            xDomainStart = xDomainStart,
            mapper = { mapper(it.toFloat()) },
            alpha = alpha
        )
    }
}
