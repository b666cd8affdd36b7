package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tapping calendar days to pick a start, an end and the days of the range between them. */
class DateRangeSelectionActionTest {
    private val events = mutableListOf<String>()

    /** Noon of March [n], 2025, local time. */
    private fun day(n: Int): Date =
        Date.from(LocalDate.of(2025, 3, n).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    private fun label(value: Any?): String = when (value) {
        null -> "null"
        is Date -> value.toInstant().atZone(ZoneId.systemDefault()).dayOfMonth.toString()
        is List<*> -> value.joinToString(",", "[", "]") { label(it) }
        else -> value.toString()
    }

    private fun tap(n: Int, start: Int?, end: Int?): List<String> {
        DateRangeSelectionAction(
            MultipleDaysCalendar("", day(n), "$n"), start?.let(::day),
            { d: Any? -> events += "start=${label(d)}"; Unit },
            { r: Any? -> events += "range=${label(r)}"; Unit },
            { d: Any? -> events += "end=${label(d)}"; Unit },
            { events += "changed"; Unit },
            end?.let(::day)
        ).invoke()
        return events
    }

    @Test
    fun theFirstTapStartsARangeOfOneDay() {
        assertEquals(listOf("start=10", "range=[10]"), tap(10, start = null, end = null))
    }

    @Test
    fun tappingTheStartAgainClearsTheSelection() {
        assertEquals(listOf("start=null", "end=null", "changed"), tap(10, start = 10, end = null))
    }

    @Test
    fun aLaterTapAfterTheStartBecomesTheEnd() {
        assertEquals(listOf("end=12", "changed", "range=[10,11,12]"), tap(12, start = 10, end = null))
    }

    @Test
    fun anEarlierTapAfterTheStartSwapsStartAndEnd() {
        assertEquals(listOf("end=10", "start=8", "changed", "range=[8,9,10]"), tap(8, start = 10, end = null))
    }

    @Test
    fun aTapBeforeAFullRangeMovesItsStart() {
        assertEquals(listOf("end=12", "start=9", "changed", "range=[9,10,11,12]"), tap(9, start = 10, end = 12))
    }

    @Test
    fun aTapInsideAFullRangeMovesItsEnd() {
        assertEquals(listOf("start=10", "end=13", "changed", "range=[10,11,12,13]"), tap(13, start = 10, end = 15))
    }

    @Test
    fun tappingTheEndOfAFullRangeClearsTheSelection() {
        assertEquals(listOf("start=null", "end=null", "changed"), tap(15, start = 10, end = 15))
    }
}
