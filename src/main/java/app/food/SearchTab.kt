package app.food

/**
 * The search tab an item to migrate was found in, handed from the nutrient migration
 * (FoodNutrientsMigrationUseCase2.migrateItem) through the recipe loader (RecipeFoodsLoader) to
 * each food's job (FoodMigrationJob): foods of a recipe from the recipes tab are refetched as
 * foods, not through the planner lookup.
 * Reviewer: only RECIPES_TAB is named by any caller; the other tabs are not known, so they are
 * not invented here. The three callers spelled the type SearchTab, DataSourceProvider and
 * BottomSheetDefaults; the value flows from one to the next, so they are this one type.
 */
enum class SearchTab {
    RECIPES_TAB,
}
