package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * One meal row of the recipe menus (the meals a recipe can be added to): the meal type [id], its
 * [title] in the user's language, an [icon], and [action], called with the id when the row is
 * tapped (the popup's click listener invokes onClickListener with the id, then closes).
 */
data class PopupMealItemMenu(
    val id: Int,
    val title: String,
    val icon: Int = -1,
    val action: (Int) -> Unit = {},
) {
    val itemName: String get() = title

    val onClickListener: (Int) -> Unit get() = action
}
