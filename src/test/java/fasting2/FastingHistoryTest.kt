package fasting2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.AppPreferences
import app.healthconnect2.UserRepository
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.unused

/** The fasting-history chart: fasts grouped per day or month, goal colour, and empty gaps filled. */
@RunWith(RobolectricTestRunner::class)
class FastingHistoryTest {
    private val savedZone = TimeZone.getDefault()
    @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() = TimeZone.setDefault(savedZone)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val reached get() = ContextCompat.getColor(context, R.color.senary)
    private val missed get() = ContextCompat.getColor(context, R.color.primary)

    private val history by lazy {
        val preferences = AppPreferences(context)
        FastingHistory(context, UserRepository(context, preferences, FirebaseFirestore.getInstance(),
            FirebaseAuth.getInstance(), unused<WeightDao>(), unused<BodyMesureDao>()))
    }
    private val user = User()
    private val hour = 3_600_000L

    /** A fast starting at 08:00 on [day], planned for [objectiveHours], that lasted [hours]. */
    private fun fast(day: Date, hours: Double, objectiveHours: Int): Fast {
        val start = Date(day.time + 8 * hour)
        return Fast("f", start, Date(start.time + objectiveHours * hour), null, hours * 3600, "completed", null)
    }

    private fun monthsAgo(months: Int, dayOfMonth: Int = 1): Date = Calendar.getInstance().apply {
        time = DateUtils.today(); set(Calendar.DAY_OF_MONTH, dayOfMonth); add(Calendar.MONTH, -months)
    }.time

    @Test
    fun sevenDaysSumEachDaysFastsAndFillTheEmptyDays() {
        val today = DateUtils.today()
        val twoDaysAgo = DateUtils.addDays(-2, today)
        val fiveDaysAgo = DateUtils.addDays(-5, today)
        val fasts = arrayListOf(fast(twoDaysAgo, 10.0, 16), fast(fiveDaysAgo, 12.5, 16), fast(twoDaysAgo, 8.0, 16))

        val chart = history.buildChartItems(DateUtils.addDays(-6, today), fasts, "FASTING_HISTORY_7D", user, fiveDaysAgo)

        assertEquals((6 downTo 0).map { DateUtils.addDays(-it, today) }, chart.map { DateUtils.startOfDay(it.startDate) })
        assertEquals(listOf(0, 12, 0, 0, 18, 0, 0), chart.map { it.hours })
        assertEquals(30, chart[1].minutes)
        assertEquals(18.0, chart[4].fastingTimeInHours, 1e-9)
        assertEquals(reached, chart[4].color)   // 10 h + 8 h meets the 16 h goal
        assertEquals(missed, chart[1].color)
    }

    @Test
    fun sixMonthsAverageDurationAndEachDaysGoalPerMonth() {
        val fasts = arrayListOf(fast(monthsAgo(2, 3), 16.0, 16), fast(monthsAgo(2, 4), 12.0, 18))

        val chart = history.buildChartItems(monthsAgo(5), fasts, "FASTING_HISTORY_SIX_MONTH", user, monthsAgo(2, 3))

        assertEquals(listOf(0, 0, 0, 14, 0, 0), chart.map { it.hours })
        assertEquals(missed, chart[3].color)    // 14 h average against a 17 h average goal
        assertEquals((5 downTo 0).map { monthsAgo(it) }, chart.map { DateUtils.startOfDay(it.startDate).let { d ->
            Calendar.getInstance().apply { time = d; set(Calendar.DAY_OF_MONTH, 1) }.time } })
    }

    @Test
    fun maxRangeStartsAtTheFirstFastRatherThanThreeYearsBack() {
        val first = monthsAgo(2, 3)
        val chart = history.buildChartItems(monthsAgo(35), arrayListOf(fast(first, 16.0, 16)), "FASTING_HISTORY_MAX", user, first)

        assertEquals(listOf(16, 0, 0), chart.map { it.hours })
        assertEquals(reached, chart[0].color)
    }

    @Test
    fun noFastInRangeLeavesTheChartEmpty() {
        val old = DateUtils.addDays(-20, DateUtils.today())
        val chart = history.buildChartItems(DateUtils.addDays(-6, DateUtils.today()), arrayListOf(fast(old, 16.0, 16)),
            "FASTING_HISTORY_7D", user, old)
        assertTrue(chart.isEmpty())
    }
}
