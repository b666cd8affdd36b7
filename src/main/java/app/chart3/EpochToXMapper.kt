/*
 * Maps epoch days linearly to x pixels; with domain 100..110 and xRange 500 from 0, day 105 gives
 * 250.
 */
package app.chart3

class EpochToXMapper(
    private val domainStart: Float,
    private val domainRange: Float,
    private val xOffset: Float,
    private val xRange: Float
) : (Number) -> Float {
    override fun invoke(epochDay: Number): Float {
        val normalized = (epochDay.toFloat() - domainStart) / domainRange
        return xOffset + normalized * xRange
    }
}
