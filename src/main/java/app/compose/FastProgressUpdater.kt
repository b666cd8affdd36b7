/*
 * Runs an endless loop that, once per second, writes a progress fraction and elapsed and remaining
 * time strings into Compose state holders. Each tick picks one time window by priority: the
 * countdown window from a calculator instance, the active local fast's UTC dates converted to
 * local time, the completed record's computed range, or else the user's current window. The flags
 * and fasts are read as passed, so a change to them needs a new call. It ends only when the
 * calling coroutine is cancelled.
 */
package app.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.fasting.FastingWindowCalculator
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date
import kotlinx.coroutines.delay
import app.weight.data.DateUtils

/** Elapsed / remaining time in milliseconds as the "HH:mm:ss" the labels tick in (guess). */
private fun formatDuration(millis: Long): String = DateUtils.formatDurationMillis(millis)

suspend fun FastProgressUpdater(
    showCountdown: Boolean,
    user: User,
    fastFromRecord: Fast?,
    isActiveNow: Boolean,
    activeFastLocal: Fast?,
    isCompleted: Boolean,
    fastingProgress: MutableFloatState,
    elapsedTime: MutableState<String>,
    remainingTime: MutableState<String>
) {
    while (true) {
        val now = System.currentTimeMillis()
        when {
            showCountdown -> {
                val (s, e) = FastingWindowCalculator().fastingWindow(user, fastFromRecord)
                e.time
                Date().time
                val start = s.time
                val end = e.time
                val elapsed = now - start
                val remaining = end - now
                // Progress is elapsed time over window length, clamped to 0..1. For example, an 8
                // h window with 2 h gone gives 0.25, and a time before the start gives 0.
                fastingProgress.floatValue = (elapsed.toFloat() / (end - start)).coerceIn(0f, 1f)
                // Negative spans are floored to zero, so a window not yet begun shows zero elapsed
                // and a finished one shows zero remaining.
                elapsedTime.value = formatDuration(elapsed.coerceAtLeast(0))
                remainingTime.value = formatDuration(remaining.coerceAtLeast(0))
            }
            isActiveNow -> {
                // Requires `activeFastLocal` to be non-null whenever `isActiveNow` is set and
                // `showCountdown` is not; otherwise this throws.
                val f = activeFastLocal!!
                val start = DateUtils.utcToLocal(f.startDateUTC).time
                val end = DateUtils.utcToLocal(f.endDateUTC).time
                val elapsed = now - start
                val remaining = end - now
                fastingProgress.floatValue = (elapsed.toFloat() / (end - start)).coerceIn(0f, 1f)
                elapsedTime.value = formatDuration(elapsed.coerceAtLeast(0))
                remainingTime.value = formatDuration(remaining.coerceAtLeast(0))
            }
            isCompleted && fastFromRecord != null -> {
                val (s, e) = FastingWindowCalculator.computeRange(user, fastFromRecord)
                val start = s.time
                val end = e.time
                val total = end - start
                val elapsed = now - start
                fastingProgress.floatValue = (elapsed.toFloat() / total).coerceIn(0f, 1f)
                val remaining = end - now
                elapsedTime.value = formatDuration(elapsed.coerceAtLeast(0))
                remainingTime.value = formatDuration(remaining.coerceAtLeast(0))
            }
            else -> {
                val (s, e) = FastingWindowCalculator.currentWindow(user)
                val start = s.time
                val total = e.time - start
                val elapsed = now - start
                fastingProgress.floatValue = (elapsed.toFloat() / total).coerceIn(0f, 1f)
                // In this fallback, remaining counts down to the window's start, not its end. A
                // start 30 minutes away shows 30 minutes, and once the window has begun it shows
                // zero.
                val remaining = start - now
                elapsedTime.value = formatDuration(elapsed.coerceAtLeast(0))
                remainingTime.value = formatDuration(remaining.coerceAtLeast(0))
            }
        }
        // Cancellation of the coroutine is observed at this suspension point, which is how the
        // loop stops.
        delay(1000)
    }
}
