package planscore

import scores.Level

/**
 * A plan's nutrition score as the score card reads it: its band (null counts as MEDIUM in
 * NutritionMacrosPanel) and the explanation shown under it (HTML with links). Guess from those
 * readers; other score fields are not known from the tree.
 */
data class PlanScore(
    val level: Level? = null,
    val description: String = "",
)
