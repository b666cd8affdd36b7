package ui

import app.nutrition.rules.VitaminStatus
import macros.RangeStatus
import nutrients.RatioLevel

/** The range status a progress row shows for a ratio level: on track is in range. */
fun RatioLevel.toRangeStatus(): RangeStatus = when (this) {
    RatioLevel.ON_TRACK -> RangeStatus.IN_RANGE
    RatioLevel.LOW -> RangeStatus.LOW
    RatioLevel.TOO_LOW -> RangeStatus.TOO_LOW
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
