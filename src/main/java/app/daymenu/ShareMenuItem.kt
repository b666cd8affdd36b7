package app.daymenu

/**
 * A plain row of the day menu: [label] with the [iconRes] icon at the end. [hasSettings] false
 * draws the row dimmed (the action is not available); [highlighted] rows take the theme colour.
 * [onClick] runs before the menu is dismissed.
 */
data class ShareMenuItem(
    val id: String,
    val label: String,
    val iconRes: Int,
    val hasSettings: Boolean = true,
    val highlighted: Boolean = false,
    val onClick: () -> Unit = {},
) : ShareItem()
