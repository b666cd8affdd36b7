package app.compose.graphics

import androidx.compose.ui.graphics.Color

// Reviewer (s10r5): SelectionChipsContent casts the value of animateColorAsState(...) to this
// name and reads `packed` from it: Compose's Color, and `packed` its packed Long (Color.value).
typealias ColorValue = Color

/** The colour's packed 64-bit value, as Compose passes a Color through a Long. */
val Color.packed: Long
    get() = value.toLong()
