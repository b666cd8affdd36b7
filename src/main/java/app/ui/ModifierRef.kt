package app.ui

// Reviewer (s10r5): DeferredComposable passes this as the modifier argument of composables
// (flow row, recipe description): Compose's Modifier.
typealias ModifierRef = androidx.compose.ui.Modifier
