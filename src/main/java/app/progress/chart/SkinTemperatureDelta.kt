package app.progress.chart

import H.g_2
import java.time.Instant

class SkinTemperatureDelta(
    @JvmField val time: Instant,
    @JvmField val delta: F3.U_2,
) {
    /**
     * Both bounds are checked at construction against minDelta and maxDelta, which are -30.0 and
     * 30.0.
     */
    init {
        g_2.c0(delta, minDelta, "delta")
        g_2.d0(delta, maxDelta, "delta")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class comparison; a null other gives false.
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
     * Computes 31 * time.hashCode() + delta.hashCode(), using the same two fields as equals.
     */
    override fun hashCode(): Int {
        val result = time.hashCode() * 31
        return delta.hashCode() + result
    }

    override fun toString(): String = "Delta(time=$time, delta=$delta)"

    companion object {
        @JvmField
        val minDelta = F3.U_2(-30.0)

        @JvmField
        val maxDelta = F3.U_2(30.0)
    }
}
