package geometry

/** compose-ui-geometry's Rect (float left, top, right, bottom), as the hand-driven ComposeUtils names it
 * (roundToIntRect rounds it to units.IntRect). */
typealias Rect = androidx.compose.ui.geometry.Rect
