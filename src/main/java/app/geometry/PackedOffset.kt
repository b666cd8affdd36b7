package app.geometry

import androidx.compose.ui.geometry.Offset

/**
 * An x/y offset packed in one Long the way Compose packs an Offset: the x float's bits in the
 * high 32 bits, the y float's bits in the low 32. Both halves NaN (0x7FC000007FC00000) is the
 * unspecified offset.
 */
@JvmInline
value class PackedOffset(val packed: Long) {

    val x: Float get() = Float.fromBits((packed shr 32).toInt())
    val y: Float get() = Float.fromBits(packed.toInt())

    companion object {
        /** Packs [x] and [y] (x high, y low). */
        fun pack(x: Float, y: Float): Long =
            (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

        /** The packed sum of [packed] and [other], component by component. */
        fun plus(packed: Long, other: Offset): Long {
            val offset = PackedOffset(packed)
            return pack(offset.x + other.x, offset.y + other.y)
        }

        /** Whether [packed] is the unspecified offset (both components NaN). */
        fun isUnspecified(packed: Long): Boolean {
            val offset = PackedOffset(packed)
            return offset.x.isNaN() && offset.y.isNaN()
        }
    }
}
