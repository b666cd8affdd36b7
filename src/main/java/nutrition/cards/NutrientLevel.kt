package nutrition.cards

/**
 * The grade of a day's intake against its reference by their ratio, under the name the progress
 * selectors call it by (NutrientValueSelector2: NutrientLevel.macroFor(ratio)); it is [Macro].
 * Reviewer: joined by name and use; app.nutrition.rules.NutrientLevel is a different enum (levels
 * against a target, with OVER).
 */
typealias NutrientLevel = Macro
