package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * One row of the app's popup menus: its title, an optional icon (-1 for none) and what a tap does.
 * A disabled row only closes the menu.
 */
data class PopupMenuItem(
    val id: Int,
    val title: String,
    val icon: Int = -1,
    val action: () -> Unit = {},
    val isEnabled: Boolean = true,
    val isDivider: Boolean = false,
    val isPremium: Boolean = false,
    val isSelected: Boolean = false,
    val iconColor: Int? = null,
    val textColor: Int? = null,
) {
    /** The short form some menus use: id, title, icon and the tap action. */
    constructor(id: Int, title: String, icon: Int, onClick: () -> Unit) :
        this(id, title, icon, action = onClick)

    val itemName: String get() = title

    val onClickListener: () -> Unit get() = action
}
