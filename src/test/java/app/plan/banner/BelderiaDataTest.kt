package app.plan.banner

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** When Belderia may be offered: a day after the account was created, a week after its last use. */
class BelderiaDataTest {
    private val hour = 3_600_000L
    private fun ago(ms: Long) = System.currentTimeMillis() - ms

    @Test fun creationMustBeAtLeastADayAgo() {
        assertTrue(BelderiaData(ago(25 * hour), 0L, false).hasPassed24HoursAfterCreation())
        assertFalse(BelderiaData(ago(23 * hour), 0L, false).hasPassed24HoursAfterCreation())
    }

    @Test fun unknownCreationTimeNeverCounts() {
        assertFalse(BelderiaData(null, 0L, false).hasPassed24HoursAfterCreation())
    }

    @Test fun lastUseMustBeAtLeastAWeekAgo() {
        assertTrue(BelderiaData(null, ago(8 * 24 * hour), true).hasPassedSevenDays())
        assertFalse(BelderiaData(null, ago(6 * 24 * hour), true).hasPassedSevenDays())
    }
}
