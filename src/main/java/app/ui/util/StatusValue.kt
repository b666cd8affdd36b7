package app.ui.util

import macros.RangeStatus
import nutrition.cards.Macro
import ui.toRangeStatus

/** The range status of a mineral's grade, as NutrientValueMapper's mineral kinds return it (same as RangeStatus2Helper.toRangeStatus). */
fun statusValue(status: Macro): RangeStatus = status.toRangeStatus()
