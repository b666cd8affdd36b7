package app.nutrition.progress

import app.nutrition.rules.VitaminStatus

/** VitaminStatus.classify under the name NutrientValueMapper calls it by: null for an unknown intake or a goal that is not positive. */
fun VitaminStatus.Companion.fromIntake(amount: Double?, goal: Double?): VitaminStatus? = VitaminStatus.classify(amount, goal)

/** VitaminStatus.classify under the name NutrientRanges calls it by (as IntakeRange.fromValues). */
fun VitaminStatus.Companion.fromValues(amount: Double?, goal: Double?): VitaminStatus? = VitaminStatus.classify(amount, goal)
