package app.recipe.detail

import base.CloseableHelper

data class IngredientItemView(
    val data: RecipeDetailIngredientItem
) : CloseableHelper() {
    /**
     * Printed as IngredientItem, the same text IngredientFoodItem prints, not this class name.
     */
    override fun toString(): String = "IngredientItem(data=$data)"
}
