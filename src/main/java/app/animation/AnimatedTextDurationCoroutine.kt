package app.animation

import android.os.Vibrator
import android.util.Log
import app.database.migrations.AppPreferences
import f0.A_2
import f0.e_2
import U1.T_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal suspend fun animatedTextDurationCoroutine(
    onAnimationDone: () -> Unit,
    addSize: Float,
    adicionSize: Float,
    coroutineScope: CoroutineScope,
    animacionWidth: Animatable<Float, *>,
    imageSizeDp: MutableState<T_2?>,
    charAnimation: AppPreferences,
    vibrator: Vibrator?
) {
    // If the size is null, the function returns without calling onAnimationDone.
    val imagen = imageSizeDp.value ?: return
    // The size is packed into one long; the low 32 bits hold the height
    val normalWith = (imagen.c and 0xffffffffL).toInt().toFloat()
    // A non-positive measurement skips the animation but still reports completion.
    if (normalWith <= 0f) {
        onAnimationDone()
        return
    }
    val targetWidth = normalWith + addSize
    // The time grows with the target width. For example, (200 + 40) / 480 × 850 = 425 ms; results
    // below 1 become 1.
    val fullDuration = ((targetWidth / adicionSize)*850).toInt()
    val durationMillis = if (fullDuration < 1) {
        1
    } else {
        fullDuration
    }

    // Started before the animation and cancelled right after it, so it runs only while the width
    // animates.
    val job = coroutineScope.B(
        block = BarGrouping(
            charAnimation, durationMillis, vibrator
        )
    )
    Log.d("ANIMATATION_TEXT", "durationMilis $durationMillis")
    animacionWidth.c(
        targetValue = targetWidth,
        animationSpec = e_2.s(
            durationMillis = durationMillis,
            easing = A_2.d,
        )
    )
    job.cancel()

    onAnimationDone()

}
