package material

/**
 * Sizes of a Material 3 dropdown menu item (dp values in Float), for ScreenComposable's menu row:
 * the item's minimum width (DropdownMenuItemDefaultMinWidth, 112.dp) and the menu list item
 * container height (48.dp) of the Material 3 source (MenuKt's constants, checked in its bytecode).
 */
object MenuDefaults {
    const val MIN_WIDTH: Float = 112f
    const val MIN_HEIGHT: Float = 48f
}
