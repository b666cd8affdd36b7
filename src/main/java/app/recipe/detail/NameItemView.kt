package app.recipe.detail


data class NameItemView(
    val data: CenterSnapHelper
) : RecipeDetailItemView() {
    /**
     * Printed as NameItem(data=...), the same prefix NameItem's generated toString uses.
     */
    override fun toString(): String = "NameItem(data=$data)"
}
