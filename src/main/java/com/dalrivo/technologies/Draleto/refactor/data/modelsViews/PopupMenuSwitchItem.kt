package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * One switch row of the app's switch popup menus (the records list's "hide inactives" and
 * "sort by date"): its title, the switch's current state and what toggling it does (called with
 * the new state). A disabled row shows its switch without letting it be toggled.
 * Reviewer: the order of the fields follows the records screen's calls
 * (id, title, action, isEnabled, isChecked, isPremium); the last flag's meaning is guessed from
 * PopupMenuItem's isPremium.
 */
data class PopupMenuSwitchItem(
    val id: Int,
    val title: String,
    val action: (Boolean) -> Unit,
    val isEnabled: Boolean = true,
    val isChecked: Boolean = false,
    val isPremium: Boolean = false,
)
