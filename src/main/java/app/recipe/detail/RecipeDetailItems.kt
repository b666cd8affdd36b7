package app.recipe.detail

/** A row of the recipe detail list, built from the recipe (name, image header, servings, ingredients …). */
sealed class RecipeDetailItem

/** A row of the recipe detail list, built from its display data (the RecipeDetail… items). */
sealed class RecipeDetailItemView
