/*
 * Bundles every argument of one chart render and, when invoked from composable code, passes the
 * modifier, entries, line configs, state, style, axis settings, label formatter, title and date
 * range on to CoroutineUtils.drawChart, which does the drawing.
 */
package app.chart3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charts.CoroutineUtils
import java.time.LocalDate

class ChartDrawLambda(
    val `$modifier`: Modifier,
    val `$entries`: List<Any>,
    val `$lineConfigs`: List<LineConfig>,
    val `$chartState`: ChartState,
    val `$style`: ChartStyle,
    val `$yAxisLabelCount`: Int,
    val `$spacingBetweenPeriods`: Float,
    val `$formatLabel`: (LocalDate) -> String,
    val `$title`: String,
    `$date`: LocalDate,
    val `$oldestDate`: LocalDate,
    val `$newestDate`: LocalDate,
    val `$$changed`: Int,
    val `$$changed1`: Int,
    val `$$default`: Int,
    val `$summaryMode`: Int
) {
    @Composable
    operator fun invoke() {
        CoroutineUtils.drawChart(
            modifier = `$modifier`,
            entries = `$entries`,
            lineConfigs = `$lineConfigs`,
            chartState = `$chartState`,
            style = `$style`,
            yAxisLabelCount = `$yAxisLabelCount`,
            spacingBetweenPeriods = `$spacingBetweenPeriods`,
            formatLabel = `$formatLabel`,
            title = `$title`,
            oldestDate = `$oldestDate`,
            newestDate = `$newestDate`)
    }
}
