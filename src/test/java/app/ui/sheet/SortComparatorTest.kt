package app.ui.sheet

import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Plan weeks in calendar order, numeric text as numbers, newest purchase and newest day first. */
@RunWith(RobolectricTestRunner::class)
class SortComparatorTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> List<T>.sortedByKind(kind: Int): List<T> = sortedWith(SortComparator(kind) as Comparator<T>)

    @Test fun numericTextSortsAsNumbers() {
        assertEquals(listOf("2", "9", "10"), listOf("10", "9", "2").sortedByKind(0))
    }

    @Test fun weekCodesSortByYearThenWeek() {
        val weeks = listOf("10_2024", "1_2024", "52_2023", "9_2024").map { DailyRecordWeek(it) }
        assertEquals(listOf("52_2023", "1_2024", "9_2024", "10_2024"), weeks.sortedByKind(3).map { it.weekYearCode })
    }

    @Test fun newestPurchaseFirst() {
        fun purchase(time: Long) = Purchase("{\"orderId\":\"o$time\",\"purchaseTime\":$time}", "sig")
        val sorted = listOf(purchase(1_000L), purchase(3_000L), purchase(2_000L)).sortedByKind(20)
        assertEquals(listOf(3_000L, 2_000L, 1_000L), sorted.map { it.purchaseTime })
    }

    private fun day(id: String, millis: Long) =
        DailyRecord(id, Date(millis), Date(millis), MealProgress.create(), waterProgress = WaterProgress())

    @Test fun kind28PutsNewestDayFirstWhileOtherKindsPutOldestFirst() {
        val days = listOf(day("mid", 2_000_000L), day("old", 1_000_000L), day("new", 3_000_000L))
        assertEquals(listOf("new", "mid", "old"), days.sortedByKind(28).map { it.dailyRecordID })
        assertEquals(listOf("old", "mid", "new"), days.sortedByKind(99).map { it.dailyRecordID })
    }
}
