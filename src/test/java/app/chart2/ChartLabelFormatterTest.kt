package app.chart2

import com.github.mikephil.charting.data.BarEntry
import org.junit.Assert.assertEquals
import org.junit.Test

/** Chart labels: x-axis names by bar index, and hour labels on top of the bars. */
class ChartLabelFormatterTest {
    private val axis = AxisLabelFormatter(arrayListOf("Mon", "Tue", "Wed"))

    @Test
    fun axisValuesAreCutToAnIndexIntoTheLabels() {
        assertEquals("Tue", axis.getAxisLabel(1.9f, null))
    }

    @Test
    fun axisPositionsWithoutALabelShowNothing() {
        assertEquals("", axis.getAxisLabel(3f, null))
    }

    @Test
    fun barsShowRoundedHours() {
        assertEquals("8h", BarLabelFormatter().getBarLabel(BarEntry(0f, 7.5f)))
        assertEquals("7h", BarLabelFormatter().getBarLabel(BarEntry(1f, 7.4f)))
    }

    @Test
    fun emptyOrMissingBarsHaveNoLabel() {
        assertEquals("", BarLabelFormatter().getBarLabel(BarEntry(0f, 0f)))
        assertEquals("", BarLabelFormatter().getBarLabel(null))
    }
}
