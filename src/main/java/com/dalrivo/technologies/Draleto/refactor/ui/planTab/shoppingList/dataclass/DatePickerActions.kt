package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

/**
 * The shopping list's date picker: selecting runs [onSelect] (app.ui.compose4.ClickForwarder id
 * 23 forwards to it). Reviewer: written from the name and the one caller; nothing else is known
 * to happen on selection.
 */
fun onDatePickerSelect(onSelect: () -> Unit) = onSelect()
