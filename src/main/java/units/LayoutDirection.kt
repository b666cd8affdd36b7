package units

// Reviewer (s10t2): ComposeUtils imports units.LayoutDirection; the type it uses is androidx.compose.ui.unit.LayoutDirection, joined here by an alias.
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
