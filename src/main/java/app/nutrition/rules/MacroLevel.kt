package app.nutrition.rules

/** A macro's level against its target (MacroType.levelOf), under the name the nutrient cards use. */
typealias MacroLevel = NutrientLevel
