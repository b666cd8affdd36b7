package bottomsheets

/**
 * The Belderia recipe sheet under the name the planner tutorial imports (CountCaloriesTutorialFragment
 * opens it for a logged Belderia recipe): app.recipe.RecipeBottomSheet.
 */
typealias RecipeBottomSheet = app.recipe.RecipeBottomSheet
