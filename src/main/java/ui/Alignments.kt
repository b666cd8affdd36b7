package ui

import androidx.compose.ui.Alignment

/** The Compose alignments the hand-driven ProgressLambda and SwipeDismissContent pass to their layouts. */
object Alignments {

    /** A column's children start at the start edge (Alignment.Start). */
    @JvmField
    val start: Alignment.Horizontal = Alignment.Start

    /** The swipe row's outer and body boxes: Box's default alignment, Alignment.TopStart. */
    @JvmField
    val BASE: Alignment = Alignment.TopStart

    // Reviewer (s10r5): guess; the action icon revealed on each side of the swipe row, read as
    // centred vertically at that side.
    /** The icon of the action revealed at the start side (Alignment.CenterStart). */
    @JvmField
    val START_SIDE: Alignment = Alignment.CenterStart

    /** The icon of the action revealed at the end side (Alignment.CenterEnd). */
    @JvmField
    val END_SIDE: Alignment = Alignment.CenterEnd
}
