package app.window

import U5.a_2
import android.graphics.Rect

/**
 * Holds the window bounds together with the display density.
 */
class WindowMetrics(
    @JvmField val bounds: a_2,
    @JvmField val density: Float
) {
    constructor(rect: Rect, density: Float) : this(a_2(rect), density)

    /**
     * Builds a new Rect on every call, so callers can change the result without touching the
     * stored bounds.
     */
    fun getBounds(): Rect = android.graphics.Rect(bounds.a, bounds.b, bounds.c, bounds.d)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (bounds != other.bounds) return false
        return density == other.density
    }

    /**
     * Uses the same two fields as equals, combined with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String = "WindowMetrics(_bounds=$bounds, density=$density)"
}
