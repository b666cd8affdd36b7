/*
 * Runs a linear width animation toward the stored height plus addSize, keeps a FragmentOwner
 * coroutine running alongside it, then cancels that coroutine and calls onAnimationDone.
 */
package app.animation

import android.os.Vibrator
import android.util.Log
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal suspend fun animatedContentDurationCoroutine(
    onAnimationDone: () -> Unit,
    addSize: Float,
    adicionSize: Float,
    coroutineScope: CoroutineScope,
    animacionWidth: Animatable<Float, *>,
    imageSizeDp: MutableState<IntSize?>,
    vibrator: Vibrator?
) {
    // A null size returns without calling onAnimationDone.
    val imagen = imageSizeDp.value ?: return
    // The size is packed into one long; the low 32 bits hold the height
    val normalWith = imagen.height.toFloat()
    if (normalWith <= 0f) {
        onAnimationDone()
        return
    }
    val targetWidth = normalWith + addSize
    // The duration grows with the target. For example, height 100, addSize 50 and adicionSize 300
    // give 150 / 300 * 850 = 425 ms, and any result under 1 is raised to 1.
    val fullDuration = ((targetWidth / adicionSize)*850).toInt()
    val durationMillis = if (fullDuration < 1) {
        1
    } else {
        fullDuration
    }

    val job = coroutineScope.launch(
        block = FragmentOwner(
            durationMillis,
            vibrator
        )
    )
    Log.d("ANIMATED_CONTENT", "durationMillis $durationMillis")
    animacionWidth.animateTo(
        targetValue = targetWidth,
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = LinearEasing,
        )
    )
    // This is reached only after animateTo returns; if animateTo throws, the side job is not
    // cancelled and the callback does not run.
    job.cancel()

    onAnimationDone()

}
