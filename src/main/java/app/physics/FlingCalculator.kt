package app.physics

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * The spline fling physics of Android's OverScroller (as compose-animation's spline-based decay
 * uses it): from a start velocity, how far and how long a fling runs. [friction] is the scroll
 * friction and [physicalCoefficient] the density-scaled gravity factor the owner sets
 * (density * 386.0878 * 160 * 0.84).
 */
class FlingCalculator {
    var friction: Float = 0f
    var physicalCoefficient: Float = 0f

    /** ln(0.35 * |velocity| / (friction * physicalCoefficient)): the spline's deceleration term. */
    fun splineDeceleration(velocity: Float): Double =
        ln(INFLECTION * abs(velocity) / (friction * physicalCoefficient).toDouble())

    /** The fling of [velocity]: its total distance (unsigned) and duration in milliseconds. */
    fun flingInfo(velocity: Float): FlingInfo {
        val deceleration = splineDeceleration(velocity)
        val decelMinusOne = DECELERATION_RATE - 1.0
        return FlingInfo(
            initialVelocity = velocity,
            distance = (friction * physicalCoefficient * exp(DECELERATION_RATE / decelMinusOne * deceleration)).toFloat(),
            duration = (1000.0 * exp(deceleration / decelMinusOne)).toLong(),
        )
    }

    /** A fling: its start velocity, total distance and duration (ms). */
    data class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long)

    private companion object {
        /** ln(0.78) / ln(0.9), OverScroller's deceleration rate. */
        val DECELERATION_RATE = ln(0.78) / ln(0.9)
        const val INFLECTION = 0.35
    }
}
