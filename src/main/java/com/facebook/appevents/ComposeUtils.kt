package com.facebook.appevents

/**
 * Small numeric helper of the swipe row (DragSettleCoroutine), kept under the name its caller
 * imports: [clamp] limits a drag offset to the row's range.
 */
object ComposeUtils {
    /** [value] limited to [min]..[max] (kotlin.ranges.coerceIn). */
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
