package app.ui.sheet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The weight picker's starting values: typed text read as kg or lb, and the fallbacks. */
class WeightDataTest {
    private fun data(selected: String?, units: String) =
        WeightData(selected, 0.0, 170, units, 65.0, "Perder Peso", true, false)

    @Test
    fun metricTextIsKeptAsKgAndShownInPoundsAsInitialWeight() {
        val metric = data("72,5 kg", "metric")
        assertEquals(72.5, metric.defaultWeight, 1e-9)
        assertEquals(72.5 * 2.20462, metric.initialWeight, 1e-9)
    }

    @Test
    fun imperialTextIsConvertedFromPoundsToKg() {
        val imperial = data("160 lb", "imperial")
        assertEquals(160 / 2.20462, imperial.defaultWeight, 1e-9)
        assertEquals(160.0, imperial.initialWeight, 1e-9)
    }

    @Test
    fun onlyTheExactWordMetricCountsAsMetric() {
        assertFalse(data("70", "Metric").isMetric)
    }

    @Test
    fun noTextDefaultsTo70KgButUnreadableTextIsMinusOne() {
        assertEquals(70.0, data(null, "metric").defaultWeight, 0.0)
        assertEquals(-1.0, data(null, "metric").initialWeight, 0.0)
        assertEquals(-1.0, data("kg", "metric").defaultWeight, 0.0)
        assertEquals(-1.0, data("kg", "metric").initialWeight, 0.0)
    }
}
