/*
 * Wraps the instruction header's fixed-id data as a recipe detail view item.
 */
package app.recipe.detail


data class InstructionHeaderItemView(
    val data: RecipeDetailInstructionHeader
) : RecipeDetailItemView() {
    override fun toString(): String = "InstructionHeaderItem(data=$data)"
}
