package app.fling

import kotlin.math.abs

/**
 * The position spline of Android's OverScroller fling (the curve Compose's spline-based decay
 * samples): for the elapsed fraction of a fling's duration, the fraction of its distance covered
 * ([Point.distanceCoefficient]) and the slope there ([Point.velocityCoefficient], distance fraction
 * per duration fraction). DispatchHandler's fling case multiplies them by the fling's distance.
 * The curve is tabulated at 100 steps and read linearly between them; past the end it stays at the
 * full distance with no velocity.
 */
object SplineTable {

    /** One reading of the spline. */
    class Point(val distanceCoefficient: Float, val velocityCoefficient: Float)

    private const val SAMPLES = 100
    private const val INFLECTION = 0.35f
    private const val START_TENSION = 0.5f
    private const val END_TENSION = 1.0f
    private const val P1 = START_TENSION * INFLECTION
    private const val P2 = 1.0f - END_TENSION * (1.0f - INFLECTION)

    private val positions = FloatArray(SAMPLES + 1).also { table ->
        var xMin = 0.0f
        for (i in 0 until SAMPLES) {
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1.0f
            var x: Float
            var coef: Float
            // Bisection for the curve parameter x whose time is alpha.
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f
                coef = 3.0f * x * (1.0f - x)
                val tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x
                if (abs(tx - alpha) < 1E-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            table[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x
        }
        table[SAMPLES] = 1.0f
    }

    /** The spline at [time], the elapsed fraction of the fling (0 = start, 1 = end). */
    fun interpolate(time: Float): Point {
        val index = (SAMPLES * time).toInt()
        if (index < 0 || index >= SAMPLES) return Point(1.0f, 0.0f)
        val tInf = index.toFloat() / SAMPLES
        val tSup = (index + 1).toFloat() / SAMPLES
        val dInf = positions[index]
        val dSup = positions[index + 1]
        val velocity = (dSup - dInf) / (tSup - tInf)
        return Point(dInf + (time - tInf) * velocity, velocity)
    }
}
