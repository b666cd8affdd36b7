package app.recipe.detail

import base.CloseableHelper

data class SpacerItemView(
    val data: RecipeDetailSpacerItem
) : CloseableHelper() {
    /**
     * Printed as SpacerItem(data=...), the same prefix SpacerItem's generated toString uses.
     */
    override fun toString(): String = "SpacerItem(data=$data)"
}
