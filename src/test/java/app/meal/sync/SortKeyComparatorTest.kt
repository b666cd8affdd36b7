package app.meal.sync

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chart3.ChartEntryLegacy
import java.time.LocalDate
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import priority.PriorityEntry

/** Orderings chosen by sort key: two-level priorities, date directions, RecyclerView prefetch tasks. */
@RunWith(RobolectricTestRunner::class)
class SortKeyComparatorTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> List<T>.sortedByKey(key: Int): List<T> = sortedWith(SortKeyComparator(key) as Comparator<T>)

    @Test fun prioritiesSortByPrimaryThenSecondary() {
        val late = PriorityEntry(2, 0)
        val firstB = PriorityEntry(1, 5)
        val firstA = PriorityEntry(1, 3)
        assertEquals(listOf(firstA, firstB, late), listOf(late, firstB, firstA).sortedByKey(5))
        assertEquals(0, SortKeyComparator(5).compare(PriorityEntry(1, 3), PriorityEntry(1, 3)))
    }

    @Test fun key11PutsNewestDateFirstAndKey15OldestFirst() {
        val old = Date(1_000L)
        val new = Date(2_000L)
        assertEquals(listOf(new, old), listOf(old, new).sortedByKey(11))
        assertEquals(listOf(old, new), listOf(new, old).sortedByKey(15))
    }

    @Test fun chartEntriesNewestFirst() {
        val may = ChartEntryLegacy("a", LocalDate.of(2024, 5, 1), 70.0)
        val june = ChartEntryLegacy("b", LocalDate.of(2024, 6, 1), 71.0)
        assertEquals(listOf(june, may), listOf(may, june).sortedByKey(18))
    }

    @Test fun sharedAscendingInstanceOrdersLongsNumerically() {
        @Suppress("UNCHECKED_CAST")
        val cmp = SortKeyComparator.ASCENDING as Comparator<Long>
        assertEquals(listOf(-2L, 3L, 10L), listOf(10L, -2L, 3L).sortedWith(cmp))
    }

    private fun task(view: RecyclerView?, neededNextFrame: Boolean, velocity: Int, distance: Int): Any {
        val type = Class.forName("androidx.recyclerview.widget.GapWorker\$Task")
        val task = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        fun set(name: String, value: Any?) = type.getDeclaredField(name).apply { isAccessible = true }.set(task, value)
        set("view", view)
        set("neededNextFrame", neededNextFrame)
        set("viewVelocity", velocity)
        set("distanceToItem", distance)
        return task
    }

    @Test fun prefetchTasksWithoutViewGoLastThenNeededFirstThenFastestThenNearest() {
        val rv = RecyclerView(ApplicationProvider.getApplicationContext())
        val noView = task(null, true, 100, 0)
        val needed = task(rv, true, 0, 50)
        val fastFar = task(rv, false, 9, 40)
        val slowNear = task(rv, false, 3, 1)
        val slowFar = task(rv, false, 3, 7)
        val sorted = listOf(noView, slowFar, slowNear, fastFar, needed).sortedByKey(3)
        assertEquals(listOf(needed, fastFar, slowNear, slowFar, noView), sorted)
    }
}
