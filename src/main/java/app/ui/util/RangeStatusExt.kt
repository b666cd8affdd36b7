package app.ui.util

import macros.RangeStatus
import app.nutrition.rules.VitaminStatus
import nutrition.cards.Macro
import ui.toRangeStatus as uiRangeStatus

/**
 * The range status a progress row shows for a macro's grade (on track is in range), as an
 * extension under this package, where NutrientValueSelector2 imports it; same as
 * [RangeStatus2Helper.toRangeStatus].
 */
fun Macro.toRangeStatus(): RangeStatus = RangeStatus2Helper.toRangeStatus(this)

/**
 * The range status a progress row shows for a vitamin's status (on track is in range), where the
 * minified j_2.A0 was called; same as ui's VitaminStatus.toRangeStatus.
 */
fun VitaminStatus.toRangeStatus(): RangeStatus = this.uiRangeStatus()
