package app.positioning

/**
 * A laid-out node's position and size as onGloballyPositioned / text field selection hand it over:
 * Compose's own LayoutCoordinates (the callers use it as the argument of onPositioned callbacks and
 * as TextFieldSelectionState.layoutCoordinates).
 */
typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates
