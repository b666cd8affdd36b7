package app.meal.sync

/**
 * The follow-up of a migrated favorite recipe that sits in a meal (FoodNutrientsMigrationUseCase2):
 * the same job as for any migrated item, the upload of that day's record tagged
 * food_nutrients_migration (R8 left one class per call site; they all do this).
 */
typealias FavoriteRecipeMigrationJob = FoodNutrientsMigrationJob
