/*
 * Holds one skin-temperature change reading at a given instant and rejects any delta outside minus
 * 30 to plus 30 degrees Celsius at construction. Equality, hashing and the text form are
 * value-based.
 */
package app.progress.chart

import androidx.health.connect.client.units.TemperatureDelta
import java.time.Instant

class SkinTemperatureDelta(
    @JvmField val time: Instant,
    @JvmField val delta: TemperatureDelta,
) {
    /**
     * Both bounds are inclusive, so exactly minus or plus 30 °C passes, while anything beyond
     * throws IllegalArgumentException.
     */
    init {
        require(delta >= minDelta) { "delta must not be less than $minDelta, currently $delta." }
        require(delta <= maxDelta) { "delta must not be more than $maxDelta, currently $delta." }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (SkinTemperatureDelta::class.java != other?.javaClass) {
            return false
        }
        other as SkinTemperatureDelta
        if (time != other.time) {
            return false
        }
        if (delta != other.delta) {
            return false
        }
        return true
    }

    /**
     * Combines the time hash, multiplied by 31, with the delta hash; for example, a time hash of 2
     * and a delta hash of 5 give 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        val result = time.hashCode() * 31
        return delta.hashCode() + result
    }

    override fun toString(): String = "Delta(time=$time, delta=$delta)"

    companion object {
        @JvmField
        val minDelta = TemperatureDelta.celsius(-30.0)

        @JvmField
        val maxDelta = TemperatureDelta.celsius(30.0)
    }
}
