package app.ui.util

import macros.RangeStatus
import nutrition.cards.Macro
import ui.toRangeStatus

/** The range status a progress row shows for a mineral's grade (on track is in range), callable as a plain function. */
object RangeStatus2Helper {
    fun toRangeStatus(status: Macro): RangeStatus = status.toRangeStatus()
}
