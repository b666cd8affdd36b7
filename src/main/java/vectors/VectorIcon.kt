package vectors

/** compose-ui's ImageVector (a vector drawable built in code), under the name ScreenComposable imports it by. */
typealias VectorIcon = androidx.compose.ui.graphics.vector.ImageVector
