package pointer

/** compose-ui's PointerInputChange, as the hand-driven ComposeUtils imports it. */
typealias PointerInputChange = androidx.compose.ui.input.pointer.PointerInputChange
