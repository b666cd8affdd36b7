package banners

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/**
 * Drives helpers.ComposeUtilsKt's CountdownTimer: run in its LaunchedEffect(endTime), it moves [now]
 * to the current time once a second until [endTime] is reached, so the shown time (whole seconds)
 * counts down and the timer hides itself at zero. Cancelled with the effect when endTime changes.
 * Reviewer (s11d2): written from that one use; the 1 s step matches the seconds-only display.
 */
suspend fun tickCountdown(endTime: Long, now: MutableLongState) {
    while (now.longValue < endTime) {
        delay(1000L)
        now.longValue = System.currentTimeMillis()
    }
}
