package units

/** compose-ui-unit's IntRect(left, top, right, bottom), as the hand-driven ComposeUtils names it. */
typealias IntRect = androidx.compose.ui.unit.IntRect
