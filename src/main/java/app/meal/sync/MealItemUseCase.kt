package app.meal.sync

/**
 * The meal item use case its callers name (migrateMealItem, localDataSource, remoteRepository,
 * context): the food nutrients migration use case, which holds all of these.
 */
typealias MealItemUseCase = FoodNutrientsMigrationUseCase2
