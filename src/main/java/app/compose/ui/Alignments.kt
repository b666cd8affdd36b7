package app.compose.ui

import androidx.compose.ui.Alignment

/** The Compose alignments SelectionChipsContent lays its chip rows and chips out with. */
object Alignments {

    /** A chip row's children are centred vertically (Alignment.CenterVertically). */
    @JvmField
    val centerVertically: Alignment.Vertical = Alignment.CenterVertically

    /**
     * Where a chip's box places its label: Alignment.TopStart, Box's own default.
     */
    // Reviewer (s10r5): guess; the box wraps its padded label, so any alignment draws the same.
    @JvmField
    val contentAlignment: Alignment = Alignment.TopStart
}
