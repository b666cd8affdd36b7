/*
 * Steps weekCount from 1 up to 11 on a fixed schedule, but only when cachedState holds true; null
 * or false returns at once. Step 11 lands at 6,700 ms and the call returns 500 ms later. Each
 * delay suspends cancellably, so cancelling the caller's coroutine stops the sequence at the next
 * pause.
 */
package app.menu.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun weekStepAnimation(cachedState: MutableState<Boolean?>, weekCount: MutableIntState) {
    if (cachedState.value != true) {
        return
    }
    delay(200)
    setStreakValue(weekCount, 1)
    delay(950)
    setStreakValue(weekCount, 2)
    delay(800)
    setStreakValue(weekCount, 3)
    delay(350)
    setStreakValue(weekCount, 4)
    delay(400)
    setStreakValue(weekCount, 5)
    delay(500)
    setStreakValue(weekCount, 6)
    delay(500)
    setStreakValue(weekCount, 7)
    delay(500)
    setStreakValue(weekCount, 8)
    delay(500)
    setStreakValue(weekCount, 9)
    // The longest pause, 1.5 s, separates step 9 from step 10.
    delay(1500)
    setStreakValue(weekCount, 10)
    delay(500)
    setStreakValue(weekCount, 11)
    delay(500)
}

/** Shows [value] as the streak's week count (a null state is left alone). */
fun setStreakValue(state: MutableIntState?, value: Int) {
    state?.intValue = value
}
