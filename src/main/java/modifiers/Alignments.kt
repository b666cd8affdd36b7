package modifiers

import androidx.compose.ui.Alignment

/**
 * The Compose alignments ScreenComposable passes to its measure policies and scopes, under the
 * names it uses; each is the Alignment.Companion member of that name.
 */
object Alignments {
    @JvmField val START: Alignment.Horizontal = Alignment.Start
    @JvmField val END: Alignment.Horizontal = Alignment.End
    @JvmField val TOP: Alignment.Vertical = Alignment.Top
    @JvmField val CENTER_VERTICALLY: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val TOP_START: Alignment = Alignment.TopStart
    @JvmField val CENTER: Alignment = Alignment.Center
    @JvmField val CENTER_START: Alignment = Alignment.CenterStart
}
