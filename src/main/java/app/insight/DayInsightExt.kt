package app.insight

import nutrition.cards.Macro
import nutrition.cards.NutrientTargets

/** String resource of a mineral level, under the name DayInsightRepository calls it by. */
fun Macro.labelId(): Int = labelRes

/** Saturated fat target under the singular name DayInsightRepository reads. */
val NutrientTargets.saturatedFat: Double get() = saturatedFats
