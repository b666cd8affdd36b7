package app.recipe.detail

import base.CloseableHelper

data class InstructionHeaderItemView(
    val data: RecipeDetailInstructionHeader
) : CloseableHelper() {
    /**
     * Printed as InstructionHeaderItem(data=...), without this class's View suffix.
     */
    override fun toString(): String = "InstructionHeaderItem(data=$data)"
}
