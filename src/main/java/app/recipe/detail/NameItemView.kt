package app.recipe.detail

import base.CloseableHelper

data class NameItemView(
    val data: CenterSnapHelper
) : CloseableHelper() {
    /**
     * Printed as NameItem(data=...), the same prefix NameItem's generated toString uses.
     */
    override fun toString(): String = "NameItem(data=$data)"
}
