package app.fasting

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FastPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fasting windows from the user's daily start/end times, and which fast counts as the last one. */
@RunWith(RobolectricTestRunner::class)
class FastingWindowCalculatorTest {
    private val savedZone = TimeZone.getDefault()
    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private fun at(text: String): Date = fmt.parse(text)!!

    @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() = TimeZone.setDefault(savedZone)

    private fun user(start: String, end: String, trackingFrom: String = "2020-01-01 00:00") = User().apply {
        preferences = Preferences(fastPreferences = FastPreferences(
            startTime = at(start), endTime = at(end), trackingStartDate = at(trackingFrom)))
    }

    private val overnight get() = user("2020-01-01 20:00", "2020-01-02 04:00")
    private val daytime get() = user("2020-01-01 08:00", "2020-01-01 16:00")

    private fun fast(start: String, finish: String? = null) =
        Fast("id-$start", at(start), Date(at(start).time + 8 * 3_600_000L), finish?.let { at(it) }, null, "none", null)

    @Test
    fun earlyMorningFallsInLastNightsOvernightWindow() {
        val window = FastingWindowCalculator.computeWindowForDate(at("2020-03-05 02:00"), overnight)
        assertEquals(at("2020-03-04 20:00"), window.first)
        assertEquals(at("2020-03-05 04:00"), window.second)
    }

    @Test
    fun lateEveningOvernightWindowStartsTheSameDay() {
        val window = FastingWindowCalculator.computeWindowForDate(at("2020-03-05 22:00"), overnight)
        assertEquals(at("2020-03-05 20:00"), window.first)
        assertEquals(at("2020-03-06 04:00"), window.second)
    }

    @Test
    fun afterTodaysDaytimeWindowEndsTheNextDaysWindowIsGiven() {
        val window = FastingWindowCalculator.computeWindowForDate(at("2020-03-05 18:00"), daytime)
        assertEquals(at("2020-03-06 08:00"), window.first)
        assertEquals(at("2020-03-06 16:00"), window.second)
    }

    @Test
    fun withoutAFastTheWindowIsTheEqualSlotEndingWhereTheCurrentOneStarts() {
        val current = FastingWindowCalculator.currentWindow(daytime)
        val previous = FastingWindowCalculator().fastingWindow(daytime, null)
        assertEquals(current.first, previous.second)
        assertEquals(8 * 3_600_000L, previous.second.time - previous.first.time)
    }

    @Test
    fun rangeRunsFromAnOldFastsFinishToTheCurrentWindowStart() {
        val old = fast("2020-03-04 20:00", finish = "2020-03-05 04:00")
        val range = FastingWindowCalculator.computeRange(daytime, old)
        assertEquals(at("2020-03-05 04:00"), range.first)
        assertEquals(FastingWindowCalculator.currentWindow(daytime).first, range.second)
    }

    @Test
    fun rangeFillsAMissingFinishDateWithNow() {
        val open = fast("2020-03-04 20:00")
        val before = System.currentTimeMillis()
        FastingWindowCalculator.computeRange(daytime, open)
        assertNotNull(open.finishDateUTC)
        assertTrue(open.finishDateUTC!!.time >= before)
    }

    @Test
    fun lastFastIsTheLatestAlreadyStartedOne() {
        val older = fast("2020-03-01 20:00")
        val newer = fast("2020-03-03 20:00")
        val future = fast("2999-01-01 20:00")
        assertSame(newer, FastingWindowCalculator.lastFast(listOf(older, future, newer)))
        assertNull(FastingWindowCalculator.lastFast(listOf(future)))
        assertNull(FastingWindowCalculator.lastFast(null))
    }

    @Test
    fun onlyFastsStartedSinceTrackingBeganCountAsMatching() {
        val tracked = user("2020-01-01 08:00", "2020-01-01 16:00", trackingFrom = "2020-03-02 00:00")
        assertFalse(FastingWindowCalculator.hasMatchingFast(listOf(fast("2020-03-01 20:00")), tracked))
        assertTrue(FastingWindowCalculator.hasMatchingFast(listOf(fast("2020-03-03 20:00")), tracked))
        assertFalse(FastingWindowCalculator.hasMatchingFast(emptyList(), tracked))
    }
}
