package app.window

import android.graphics.Rect

/**
 * A window's bounds in pixels (the app's copy of androidx.window's internal Bounds, which
 * WindowMetrics holds); equal when all four edges are equal.
 */
data class Bounds(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    override fun toString(): String = "Bounds { [$left,$top,$right,$bottom] }"
}
