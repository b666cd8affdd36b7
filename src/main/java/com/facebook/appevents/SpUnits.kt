package com.facebook.appevents

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

/**
 * Text sizes as the hand-driven com.bumptech.glide.ComposeUtils builds them (the class sits in the
 * package its caller imports): [sp] is Compose's Int.sp, [pack] a size from its packed unit type
 * (0x1_0000_0000 = sp, 0x2_0000_0000 = em) and value.
 */
object SpUnits {
    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp

    /** TextUnit(value, type) from the unit-type bits of the packed form (TextUnitKt.pack). */
    @JvmStatic
    fun pack(unitType: Long, value: Float): TextUnit = when (unitType) {
        0x100000000L -> TextUnit(value, TextUnitType.Sp)
        0x200000000L -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}
