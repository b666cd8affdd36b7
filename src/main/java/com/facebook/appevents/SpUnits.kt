package com.facebook.appevents

/**
 * Text sizes as the hand-driven com.bumptech.glide.ComposeUtils builds them (the class sits in the
 * package its caller imports), in the packed-long form that file passes text units in (as
 * TextUnit's packed value): unit type in bits 32-39 (0x1_0000_0000 = sp, 0x2_0000_0000 = em),
 * the value's float bits below.
 */
object SpUnits {
    /** [value].sp, packed. */
    @JvmStatic
    fun sp(value: Int): Long = pack(0x100000000L, value.toFloat())

    /** The packed text unit of [value] in [unitType] (TextUnitKt.pack). */
    @JvmStatic
    fun pack(unitType: Long, value: Float): Long = unitType or (value.toRawBits().toLong() and 0xffffffffL)
}
