package graphics

// Reviewer (s10t2): ComposeUtils imports graphics.Shape; the type it uses is androidx.compose.ui.graphics.Shape, joined here by an alias.
typealias Shape = androidx.compose.ui.graphics.Shape
