package app.ui.modifier

/** The Compose alignments AnimatedPlanContent's hand-driven layouts use (Alignment.Companion's). */
object Alignment {
    @JvmField
    val topStart: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart

    @JvmField
    val center: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center

    @JvmField
    val centerHorizontally: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.CenterHorizontally

    @JvmField
    val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
}
