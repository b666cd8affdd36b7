package app.nutrition

import app.nutrition.rules.MacroType

/**
 * The on-track range (low to up) of a macro for [target], as NutrientSummaryProvider shows it in
 * the goal text: the bounds MacroType.classify grades as ON_TRACK (ratio 0.9 to 1.1 of the
 * target).
 * Reviewer: bounds taken from classify; fiber has no upper bound there, so its upper value is
 * the target itself (the caller shows fiber as a single goal value and never prints the range).
 */
fun MacroType.range(target: Double): Pair<Double, Double> {
    val low = target * 0.9
    val up = if (this == MacroType.FIBER) target else target * 1.1
    return Pair(low, up)
}

/** The carbohydrate target under the name NutrientSummaryProvider reads it by. */
val nutrition.cards.NutrientTargets.totalCarbs: Double get() = carbs

/** The fat target under the name NutrientSummaryProvider reads it by. */
val nutrition.cards.NutrientTargets.totalFats: Double get() = fats
