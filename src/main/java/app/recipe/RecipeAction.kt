package app.recipe

/**
 * An edit sent from the food detail screen back to the recipe being built: UpdateFood, RemoveFood
 * or UpdateRating. The recipe screens receive it paired with the builder's session id and act only
 * when the id is theirs.
 */
sealed class RecipeAction
