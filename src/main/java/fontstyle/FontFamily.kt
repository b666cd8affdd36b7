package fontstyle

/** compose-ui-text's FontFamily, as the hand-driven ComposeUtils imports it. */
typealias FontFamily = androidx.compose.ui.text.font.FontFamily
