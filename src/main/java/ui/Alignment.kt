package ui

/** The Compose alignments glide.ComposeUtils' hand-driven layouts use (Alignment.Companion's). */
object Alignment {
    @JvmField
    val start: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start

    @JvmField
    val top: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.Top

    @JvmField
    val topStart: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart

    @JvmField
    val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
}
