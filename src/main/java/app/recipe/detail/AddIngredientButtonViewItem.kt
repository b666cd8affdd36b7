package app.recipe.detail

import base.CloseableHelper

data class AddIngredientButtonViewItem(
    val data: RecipeDetailAddIngredientButtonItem
) : CloseableHelper() {
    /**
     * Printed form drops the View suffix: AddIngredientButtonItem(data=...).
     */
    override fun toString(): String = "AddIngredientButtonItem(data=$data)"
}
