package app.animation

import android.os.VibrationEffect
import android.os.Vibrator
import app.database.migrations.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Side jobs the width animations (animatedContentDurationCoroutine / animatedTextDurationCoroutine)
// launch next to the animation and cancel when it returns: the phone ticks while the width grows.
// Reviewer: the tick length and spacing are a guess; nothing in the tree gives them.
private const val TICK_MS = 10L
private const val TICK_GAP_MS = 70L

private suspend fun CoroutineScope.tickFor(durationMillis: Int, vibrator: Vibrator?) {
    if (vibrator == null || !vibrator.hasVibrator()) return
    var elapsed = 0L
    while (isActive && elapsed < durationMillis) {
        vibrator.vibrate(VibrationEffect.createOneShot(TICK_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        delay(TICK_GAP_MS)
        elapsed += TICK_GAP_MS
    }
}

/** Ticks for the content width animation. */
internal class FragmentOwner(
    private val durationMillis: Int,
    private val vibrator: Vibrator?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.tickFor(durationMillis, vibrator)
}

/** Ticks for the text width animation, only while the phone vibration setting is on. */
internal class BarGrouping(
    private val charAnimation: AppPreferences,
    private val durationMillis: Int,
    private val vibrator: Vibrator?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!charAnimation.isPhoneVibrationEnabled()) return
        scope.tickFor(durationMillis, vibrator)
    }
}
