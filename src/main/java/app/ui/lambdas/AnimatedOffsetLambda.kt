/*
 * Serves three uses, chosen by kind as set by the constructor that ran. Kinds 0 and 1 render the
 * String in target through UiHelpers.captionText or ComposeHelpers.SectionTitle with the given
 * Composer. Kind 2 moves a point from start to end by a Float progress and writes it into the
 * MutableState held in target. The trailing Int of the two text constructors is not stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import app.draleto.ui.ComposeHelpers
import app.ui.compose3.UiHelpers

class AnimatedOffsetLambda : Function2<Any?, Any?, Unit> {

    @JvmField
    val kind: Int

    @JvmField
    val start: Long

    @JvmField
    val end: Long

    @JvmField
    val target: Any?

    constructor(start: Long, end: Long, callback: MutableState<*>) {
        this.kind = 2
        this.start = start
        this.end = end
        this.target = callback
    }

    constructor(start: Long, end: Long, text: String, dummy: Int) {
        this.kind = 0
        this.start = start
        this.end = end
        this.target = text
    }

    constructor(text: String, start: Long, end: Long, dummy: Int) {
        this.kind = 1
        this.target = text
        this.start = start
        this.end = end
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            0 -> {
                val composer = p1 as Composer
                p2 as Int
                UiHelpers.captionText(updateChangedFlags(1), this.start, this.end, composer, this.target as String)
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                ComposeHelpers.SectionTitle(updateChangedFlags(1), this.start, this.end, composer, this.target as String)
            }
            else -> {
                // The else branch serves kind 2, the only constructor that stores a MutableState;
                // p1 is the progress.
                val progress = p1 as Float
                p2 as Float
                // start and end each pack two Float bit patterns, x in the high 32 bits and y in
                // the low 32, and each axis is interpolated linearly, so x going from 0 to 100 at
                // progress 0.25 gives 25.
                val startX = Float.fromBits((this.start shr 32).toInt())
                val endX = (Float.fromBits((this.end shr 32).toInt()) - startX) * progress + startX
                val startY = Float.fromBits((this.start and 0xffffffffL).toInt())
                val endY = (Float.fromBits((this.end and 0xffffffffL).toInt()) - startY) * progress + startY
                // Parabolic arc of up to 120 on the y axis, largest at half progress
                val offsetY = endY - (1f - Math.pow((2 * progress - 1f).toDouble(), 2.0).toFloat()) * -120.0f
                // At progress 0.25 the arc term is (1 - 0.25) * -120 = -90, so offsetY is endY +
                // 90; the result is repacked in the same layout, and the mask keeps the
                // sign-extended y bits out of the x half.
                val packed = (endX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
                @Suppress("UNCHECKED_CAST")
                val callback = this.target as MutableState<Offset>
                callback.value = Offset(packed)
            }
        }
    }
}
