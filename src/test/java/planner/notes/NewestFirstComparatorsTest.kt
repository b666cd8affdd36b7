package planner.notes

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import java.time.YearMonth
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import progress.photo.YearMonthComparator

/** Notes grouped by month, the days behind them and the progress photos' months list newest first. */
class NewestFirstComparatorsTest {
    private fun day(id: String, millis: Long) =
        DailyRecord(id, Date(millis), Date(millis), MealProgress.create(), waterProgress = WaterProgress())

    @Test
    fun monthGroupsGoByYearNewestFirstAndMonthsOfOneYearKeepTheirOrder() {
        val groups = listOf(
            NotesMonthKey(2023, 5) to "a", NotesMonthKey(2025, 1) to "b",
            NotesMonthKey(2023, 11) to "c", NotesMonthKey(2024, 2) to "d"
        ).toMap().entries

        val sorted = groups.sortedWith(SortComparator(0)).map { it.value }

        assertEquals(listOf("b", "d", "a", "c"), sorted)
    }

    @Test
    fun daysGoByRegistrationDateNewestFirst() {
        val days = listOf(day("old", 1_000L), day("new", 3_000L), day("mid", 2_000L))

        assertEquals(listOf("new", "mid", "old"), days.sortedWith(SortComparator(1)).map { it.dailyRecordID })
    }

    @Test
    fun photoMonthsGoNewestFirstAcrossYears() {
        val months = listOf(YearMonth.of(2024, 12), YearMonth.of(2025, 1), YearMonth.of(2024, 3))

        assertEquals(
            listOf(YearMonth.of(2025, 1), YearMonth.of(2024, 12), YearMonth.of(2024, 3)),
            months.sortedWith(YearMonthComparator())
        )
    }
}
