package app.chart3

import kotlin.math.abs
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Orquesta ambas animaciones (inicio y fin) en paralelo.
 * Si ambos valores ya están a menos de 1 de su destino, no anima.
 */
suspend fun CoroutineScope.chartRangeAnimation(
    startValue:    Animatable<Float, *>,
    startTarget:   Float,
    endValue:      Animatable<Float, *>,
    endTarget:     Float,
    skipAnimation: MutableState<Boolean>,
    animationSpec: Int
) {
    val diffStart = abs(startValue.value - startTarget)
    val diffEnd   = abs(endValue.value - endTarget)

    // Animation is skipped only when both ends are under 1 from their targets; e.g. gaps 0.5 and
    // 0.9 skip, gaps 0.5 and 1.0 animate both.
    if (diffStart < 1f && diffEnd < 1f) {
        skipAnimation.value = true
        return
    }

    skipAnimation.value = false
    val job1 = this.launch(block = AnimateValueContinuation(startValue, startTarget, animationSpec, null))
    val job2 = this.launch(block = AnimateOffsetContinuation(endValue, endTarget, animationSpec, null))
    // Both jobs run concurrently, and the flag turns true only after the slower one ends.
    job1.join()
    job2.join()
    skipAnimation.value = true
}
