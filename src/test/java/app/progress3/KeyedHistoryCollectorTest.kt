package app.progress3

import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Weight history keyed by registration day: one weight per day, the later entry of a day wins. */
@RunWith(RobolectricTestRunner::class)
class KeyedHistoryCollectorTest {
    private val savedZone = TimeZone.getDefault()
    @After fun restore() = TimeZone.setDefault(savedZone)

    private val hour = 3_600_000L
    private val may1 = 1_714_521_600_000L // 2024-05-01 00:00 UTC

    private fun weight(uid: String, value: Double, utcMillis: Long) =
        WeightModel(uid, "user", value, Date(utcMillis), null, null)

    private fun collect(list: List<WeightModel>): Map<String, WeightImmutable> {
        var out: Map<String, WeightImmutable>? = null
        val sink = FlowCollector<Map<String, WeightImmutable>> { out = it }
        runTest { KeyedHistoryCollector(sink, DateTimeFormatter.ofPattern("dd-MM-yyyy"), 1).emit(list) }
        return out!!
    }

    @Test fun laterWeightOfADayReplacesEarlierAndKeepsDayOrder() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val byDay = collect(listOf(
            weight("a", 70.0, may1 + 8 * hour),
            weight("b", 71.0, may1 + 33 * hour),
            weight("c", 69.5, may1 + 20 * hour),
        ))
        assertEquals(listOf("01-05-2024", "02-05-2024"), byDay.keys.toList())
        assertEquals(69.5, byDay.getValue("01-05-2024").value, 0.0)
    }
}
