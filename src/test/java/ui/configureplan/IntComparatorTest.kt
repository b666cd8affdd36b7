package ui.configureplan

import org.junit.Assert.assertEquals
import org.junit.Test

/** Plan configuration's number ordering: variants 2 and 3 sort highest first, all others lowest first. */
class IntComparatorTest {
    private val numbers = listOf(3, 10, 1, 7)

    @Suppress("UNCHECKED_CAST")
    private fun sorted(variant: Int) = numbers.sortedWith(IntComparator(variant) as Comparator<Int>)

    @Test
    fun variantsTwoAndThreeSortDescending() {
        assertEquals(listOf(10, 7, 3, 1), sorted(2))
        assertEquals(listOf(10, 7, 3, 1), sorted(3))
    }

    @Test
    fun otherVariantsSortAscending() {
        assertEquals(listOf(listOf(1, 3, 7, 10)), listOf(0, 1, 5).map { sorted(it) }.distinct())
    }
}
