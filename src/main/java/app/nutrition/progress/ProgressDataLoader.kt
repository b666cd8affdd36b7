/*
 * Forwards the labels, full-screen flag and nutrient type to the view model's chart loader and
 * returns its possibly null map.
 */
package app.nutrition.progress

import app.chart3.LineChartData

internal class ProgressDataLoader(private val viewModel: ProgressTrackerViewModel) {
    suspend fun load(
        labels: List<String>,
        isFullScreen: Boolean,
        nutrientType: String
    ): Map<String, LineChartData>? {
        return viewModel.loadChartData(labels, isFullScreen, nutrientType)
    }
}
