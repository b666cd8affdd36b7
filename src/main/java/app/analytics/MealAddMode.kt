package app.analytics

/**
 * The add mode logged with a recipe added to the plan (DatabaseViewModel.logRecipeAdded).
 * Same constants as app.events.RecipeAction (ADD_RECIPE_MULTIPLE_DAYS), which AddMultipleDaysAction
 * passes for the same event, so the two names are joined here.
 */
typealias MealAddMode = app.events.RecipeAction
