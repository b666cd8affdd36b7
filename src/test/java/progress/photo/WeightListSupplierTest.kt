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
    private fun grouped(vararg banners: Any?) = WeightListSupplier(banners.toMutableList(), 1)()

    @Test
    fun runsOfHorizontalBannersAreGroupedAndKeyedByWhereTheRunStarts() {
        val premium = PremiumBanner()
        val notification = NotificationBanner()
        val result = grouped(ShoppingListBanner(), ScanMealBanner(), premium, ScanMealBanner(), notification)

        assertEquals(
            listOf(
                HorizontalGroup("horizontal_0", listOf(ShoppingListBanner(), ScanMealBanner())),
                SingleBanner(premium),
                HorizontalGroup("horizontal_3", listOf(ScanMealBanner())),
                SingleBanner(notification),
            ),
            result
        )
    }

    @Test
    fun aRunReachingTheEndIsStillGrouped() {
        val premium = PremiumBanner()
        assertEquals(
            listOf(SingleBanner(premium), HorizontalGroup("horizontal_1", listOf(ScanMealBanner()))),
            grouped(premium, ScanMealBanner())
        )
    }

    @Test
    fun anEmptyListGivesNoRows() {
        assertEquals(emptyList<Any?>(), grouped())
    }
}
