package app.events

/**
 * A recipe action the database view model reports to analytics (DatabaseViewModel.trackRecipeAction
 * logs the constant's name with the recipe name). Only the action callers name is listed.
 */
enum class RecipeAction {
    /** The recipe was added on several days at once (AddMultipleDaysAction). */
    ADD_RECIPE_MULTIPLE_DAYS
}
