package app.recipe.detail

import base.CloseableHelper

data class IngredientsHeaderItemView(
    val data: RecipeDetailIngredientsHeaderItem
) : CloseableHelper() {
    /**
     * Printed form omits View, the same prefix IngredientsHeaderItem's generated toString uses.
     */
    override fun toString(): String = "IngredientsHeaderItem(data=$data)"
}
