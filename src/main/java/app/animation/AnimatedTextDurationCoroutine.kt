/*
 * Runs the same duration-scaled linear width animation as the content variant, but the coroutine
 * alongside it is built by BarGrouping from charAnimation, the duration and the vibrator, and is
 * cancelled before onAnimationDone.
 */
package app.animation

import android.os.Vibrator
import android.util.Log
import app.database.migrations.AppPreferences
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal suspend fun animatedTextDurationCoroutine(
    onAnimationDone: () -> Unit,
    addSize: Float,
    adicionSize: Float,
    coroutineScope: CoroutineScope,
    animacionWidth: Animatable<Float, *>,
    imageSizeDp: MutableState<IntSize?>,
    charAnimation: AppPreferences,
    vibrator: Vibrator?
) {
    val imagen = imageSizeDp.value ?: return
    // The size is packed into one long; the low 32 bits hold the height
    val normalWith = imagen.height.toFloat()
    // A zero or negative height completes at once, with no animation and no side job.
    if (normalWith <= 0f) {
        onAnimationDone()
        return
    }
    val targetWidth = normalWith + addSize
    // For example, height 40, addSize 20 and adicionSize 120 give 60 / 120 * 850 = 425 ms.
    val fullDuration = ((targetWidth / adicionSize)*850).toInt()
    val durationMillis = if (fullDuration < 1) {
        1
    } else {
        fullDuration
    }

    // It is launched before animateTo suspends, so it runs in the outer scope for the length of
    // the animation.
    val job = coroutineScope.launch(
        block = BarGrouping(
            charAnimation, durationMillis, vibrator
        )
    )
    Log.d("ANIMATATION_TEXT", "durationMilis $durationMillis")
    animacionWidth.animateTo(
        targetValue = targetWidth,
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = LinearEasing,
        )
    )
    job.cancel()

    onAnimationDone()

}
