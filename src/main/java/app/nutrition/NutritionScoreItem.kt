package app.nutrition

/**
 * The nutrient picked on the nutrition search sheet: the NutrientType enum, as nutritionscore's
 * NutritionScoreItem is joined to it too (the sheet uses its entries SUGAR, SALT, VITAMINS,
 * MINERALS, ALCOHOL and its id).
 */
typealias NutritionScoreItem = app.nutrition.rules.NutrientType
