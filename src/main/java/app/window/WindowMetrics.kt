/*
 * Pairs window bounds with a display density as a value type whose equality and hash code both
 * cover the two fields.
 */
package app.window

import android.graphics.Rect

/**
 * Holds the window bounds together with the display density.
 */
class WindowMetrics(
    @JvmField val bounds: Bounds,
    @JvmField val density: Float
) {
    constructor(rect: Rect, density: Float) : this(Bounds(rect), density)

    /**
     * Builds a new Rect on each call, so changing the returned Rect leaves the stored bounds
     * untouched.
     */
    fun getBounds(): Rect = android.graphics.Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (bounds != other.bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String = "WindowMetrics(_bounds=$bounds, density=$density)"
}
