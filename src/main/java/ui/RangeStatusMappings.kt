package ui

import app.nutrition.rules.VitaminStatus
import macros.RangeStatus
import nutrition.cards.Macro

/** The range status a progress row shows for a mineral's grade (Macro): on track is in range. */
fun Macro.toRangeStatus(): RangeStatus = when (this) {
    Macro.ON_TRACK -> RangeStatus.IN_RANGE
    Macro.LOW -> RangeStatus.LOW
    Macro.TOO_LOW -> RangeStatus.TOO_LOW
}

/**
 * The range status a progress row shows for a vitamin's status (where the minified j_2.A0 was
 * called): on track is in range.
 */
fun VitaminStatus.toRangeStatus(): RangeStatus = when (this) {
    VitaminStatus.ON_TRACK -> RangeStatus.IN_RANGE
    VitaminStatus.LOW -> RangeStatus.LOW
    VitaminStatus.TOO_LOW -> RangeStatus.TOO_LOW
}
