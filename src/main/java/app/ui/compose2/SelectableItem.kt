package app.ui.compose2

/**
 * One row of the plan's editable lists (UiActionLambda2 case 2): the meals, in the user's
 * proportion order, and the "other items" (OtherItemType). [iconRes] is -1 for meals (no icon),
 * [key] is the meal type id as text or the other item's key, [selected] whether it is on, and
 * [title] the text shown (the meal name or the item's title string). Selected rows are listed first.
 */
data class SelectableItem(
    val iconRes: Int,
    val key: String,
    val selected: Boolean,
    val title: String,
)
