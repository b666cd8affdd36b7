package progress.photo

import app.plan.banner.HorizontalGroup
import app.plan.banner.NotificationBanner
import app.plan.banner.PremiumBanner
import app.plan.banner.ScanMealBanner
import app.plan.banner.ShoppingListBanner
import app.plan.banner.SingleBanner
import org.junit.Assert.assertEquals
import org.junit.Test

/** The plan's banner list: consecutive horizontal banners become one carousel, order kept. */
class WeightListSupplierTest {
    /**
     * Each row as its banners: a list for a carousel, the banner itself for a single row. The
     * carousel's key is left out: it is made by a later helper (ComposeHelpers), not this rule.
     */
    private fun grouped(vararg banners: Any?) = (WeightListSupplier(banners.toMutableList(), 1)() as List<*>).map {
        when (it) {
            is HorizontalGroup -> it.banners
            is SingleBanner -> it.banner
            else -> it
        }
    }

    @Test
    fun runsOfHorizontalBannersAreGroupedBetweenTheSingleOnes() {
        val premium = PremiumBanner()
        val notification = NotificationBanner()
        val result = grouped(ShoppingListBanner(), ScanMealBanner(), premium, ScanMealBanner(), notification)

        assertEquals(listOf(listOf(ShoppingListBanner(), ScanMealBanner()), premium, listOf(ScanMealBanner()), notification), result)
    }

    @Test
    fun aRunReachingTheEndIsStillGrouped() {
        val premium = PremiumBanner()
        assertEquals(listOf(premium, listOf(ScanMealBanner())), grouped(premium, ScanMealBanner()))
    }

    @Test
    fun anEmptyListGivesNoRows() {
        assertEquals(emptyList<Any?>(), grouped())
    }
}
