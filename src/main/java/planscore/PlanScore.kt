package planscore

import scores.Level

/**
 * A plan's nutrition score as NutritionMacrosPanel reads it: only its band (null counts as
 * MEDIUM there). Guess from that one reader; other score fields are not known from the tree.
 */
data class PlanScore(
    val level: Level? = null
)
