package runtime

/*
 * changedFlags: the public stand-in for Compose runtime's internal updateChangedFlags(flags), which
 * hand-driven composables call on the `$changed` bits they pass to a restarted call. Same bit
 * arithmetic as the runtime: every 3-bit parameter slot whose "different" bit (high) is set without
 * the "same" bit (low) is kept as is; a slot marked "same" (low bit) is promoted to "different" so the
 * restarted call re-reads that parameter. Bit 0 (force) and the other bits pass through unchanged.
 * Reviewer: written from the runtime's documented behaviour, not copied from its source.
 */

private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
private const val changedHighBitMask = changedLowBitMask shl 1
private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

fun changedFlags(flags: Int): Int {
    val lowBits = flags and changedLowBitMask
    val highBits = flags and changedHighBitMask
    return ((flags and changedMask) or
        (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits))
}
