package app.fling

import kotlin.math.ln

/**
 * Deceleration rate of the Android spline fling (the same constant as OverScroller and Compose's
 * fling calculator: ln(0.78) / ln(0.9) ≈ 2.358). DispatchHandler's fling case uses it for the fling
 * distance exp(rate / (rate - 1) * deceleration) and the duration exp(deceleration / (rate - 1)).
 */
object DecelerationRate {
    val value: Float = (ln(0.78) / ln(0.9)).toFloat()
}
