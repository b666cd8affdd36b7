package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape as the hand-driven composables call it: percents as Int, corner sizes as dp in Float. */
object RoundedCorners {
    /** RoundedCornerShape(percent): every corner rounded by [percent] of the shorter side. */
    @JvmStatic
    fun roundedCornerShape(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)

    @JvmStatic
    fun roundedPercent(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)

    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart) in dp. */
    @JvmStatic
    fun roundedCorners(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float): RoundedCornerShape =
        RoundedCornerShape(topStart.dp, topEnd.dp, bottomEnd.dp, bottomStart.dp)

    /** The same in the form of its Kotlin default stub: a set bit of [defaults] means that corner was not given (0.dp). */
    @JvmStatic
    fun roundedCornersWithDefaults(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float,
                                   defaults: Int): RoundedCornerShape {
        fun size(bit: Int, value: Float) = if (defaults and (1 shl bit) != 0) 0.dp else value.dp
        return RoundedCornerShape(size(0, topStart), size(1, topEnd), size(2, bottomEnd), size(3, bottomStart))
    }
}
