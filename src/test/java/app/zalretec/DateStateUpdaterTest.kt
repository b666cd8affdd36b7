package app.zalretec

import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** Body-measure date navigation: back/forward by a day, a week or a month from the date shown. */
class DateStateUpdaterTest {
    private fun shift(from: LocalDate, mode: Int): Any? {
        val state = mutableStateOf<Any?>(from)
        DateStateUpdater(state, mode).invoke()
        return state.value
    }

    @Test fun dayStepsCrossMonthEnds() {
        assertEquals(LocalDate.of(2024, 2, 29), shift(LocalDate.of(2024, 3, 1), 19))
        assertEquals(LocalDate.of(2024, 3, 1), shift(LocalDate.of(2024, 2, 29), 20))
    }

    @Test fun weekStepsMoveSevenDays() {
        assertEquals(LocalDate.of(2023, 12, 29), shift(LocalDate.of(2024, 1, 5), 21))
        assertEquals(LocalDate.of(2024, 1, 12), shift(LocalDate.of(2024, 1, 5), 22))
    }

    @Test fun monthStepsLandOnTheLastValidDay() {
        // 31 March back one month is 29 February in a leap year; 31 January forward is 29 February too.
        assertEquals(LocalDate.of(2024, 2, 29), shift(LocalDate.of(2024, 3, 31), 24))
        assertEquals(LocalDate.of(2024, 2, 29), shift(LocalDate.of(2024, 1, 31), 25))
    }
}
