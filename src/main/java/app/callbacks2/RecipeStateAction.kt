package app.callbacks2

/**
 * The recipe sheet's click actions over its RecipeUiState, picked by id, under the name the unlock
 * sheet (RecipeDescriptionContent: ids 14, 15, 16) builds them by. RecipeActionCallback holds the
 * same switch (14 unlocks the recipe, 15 opens the paywall below 3 unlocked recipes, any other id
 * opens it).
 */
typealias RecipeStateAction = RecipeActionCallback
