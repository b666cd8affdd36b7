package material

/** Material 3's ChipColors (container, label, icon colors of a chip), under the name ScreenComposable imports it by. */
typealias ChipColors = androidx.compose.material3.ChipColors
