package units

/**
 * The two halves of a packed DpOffset (x in the high 32 bits, y in the low, each a Float's bits),
 * as the hand-driven ComposeUtils reads them: dp values as Float.
 */
object DpOffsets {
    @JvmStatic
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun y(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())
}
