package app.animation

import android.os.Vibrator
import android.util.Log
import f0.A_2
import f0.e_2
import h2.l
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal suspend fun animatedContentDurationCoroutine(
    onAnimationDone: () -> Unit,
    addSize: Float,
    adicionSize: Float,
    coroutineScope: CoroutineScope,
    animacionWidth: Animatable<Float, *>,
    imageSizeDp: MutableState<l?>,
    vibrator: Vibrator?
) {
    // While the size is unknown, nothing runs, not even onAnimationDone.
    val imagen = imageSizeDp.value ?: return
    // The size is packed into one long; the low 32 bits hold the height
    val normalWith = (imagen.a and 0xffffffffL).toInt().toFloat()
    // A zero or negative measurement completes at once instead of animating.
    if (normalWith <= 0f) {
        onAnimationDone()
        return
    }
    val targetWidth = normalWith + addSize
    // The duration is 850 ms per adicionSize of the target, with a floor of 1 ms. For example,
    // (100 + 70) / 340 × 850 = 425.
    val fullDuration = ((targetWidth / adicionSize)*850).toInt()
    val durationMillis = if (fullDuration < 1) {
        1
    } else {
        fullDuration
    }

    val job = coroutineScope.B(
        block = FragmentOwner(
            durationMillis,
            vibrator
        )
    )
    Log.d("ANIMATED_CONTENT", "durationMillis $durationMillis")
    animacionWidth.c(
        targetValue = targetWidth,
        animationSpec = e_2.s(
            durationMillis = durationMillis,
            easing = A_2.d,
        )
    )
    // The side job lives only until the width animation returns.
    job.cancel()

    onAnimationDone()

}
