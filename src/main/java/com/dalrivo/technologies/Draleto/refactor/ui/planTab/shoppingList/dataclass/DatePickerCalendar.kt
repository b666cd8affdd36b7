package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

/*
 * File of the shopping list's date picker calendar. Holds the calendar's do-nothing default
 * callbacks, as app.providers.SwitchSupplier cases 22 and 23 hand them back.
 */

/** Default action: does nothing, returns Unit. */
fun emptyAction(): Any = Unit

/** Default callback: does nothing, returns Unit. */
fun emptyCallback(): Any = Unit
