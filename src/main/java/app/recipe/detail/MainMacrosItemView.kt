package app.recipe.detail

import base.CloseableHelper

data class MainMacrosItemView(
    val data: RecipeDetailMainMacrosItem
) : CloseableHelper() {
    /**
     * Printed as MainMacrosItem(data=...), dropping the View suffix of the class.
     */
    override fun toString(): String = "MainMacrosItem(data=$data)"
}
