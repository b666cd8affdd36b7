package app.chart3

import T0.b0_2
import f0.d_2
import im.D_2
import kotlin.math.abs

/**
 * Orquesta ambas animaciones (inicio y fin) en paralelo.
 * Si ambos valores ya están a menos de 1 de su destino, no anima.
 */
suspend fun B.chartRangeAnimation(
    startValue:    d_2<Float, *>,
    startTarget:   Float,
    endValue:      d_2<Float, *>,
    endTarget:     Float,
    skipAnimation: b0_2<Boolean>,
    animationSpec: Int
) {
    val diffStart = abs(startValue.d() - startTarget)
    val diffEnd   = abs(endValue.d() - endTarget)

    // Animation is skipped only when both ends are under 1 from their targets; e.g. gaps 0.5 and
    // 0.9 skip, gaps 0.5 and 1.0 animate both.
    if (diffStart < 1f && diffEnd < 1f) {
        skipAnimation.value = true
        return
    }

    skipAnimation.value = false
    val job1 = D_2.B(this, null, AnimateValueContinuation(startValue, startTarget, animationSpec, null), 3)
    val job2 = D_2.B(this, null, AnimateOffsetContinuation(endValue, endTarget, animationSpec, null), 3)
    // Both jobs run concurrently, and the flag turns true only after the slower one ends.
    job1.join()
    job2.join()
    skipAnimation.value = true
}
