package units

/** The density the hand-driven ComposeUtils reads from LocalDensity. */
typealias Density = androidx.compose.ui.unit.Density
