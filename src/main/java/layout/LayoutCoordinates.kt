package layout

// Reviewer (s10s4): ActionDispatcherPending (kind 22, the text context menu's position from the
// layout it is placed in) imports layout.LayoutCoordinates; its uses are Compose's layout
// coordinates, joined here by an alias.
typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates
