package fontstyle

/** compose-ui-text's FontWeight (FontWeight(510) is its weight 1..1000), as the hand-driven ComposeUtils imports it. */
typealias FontWeight = androidx.compose.ui.text.font.FontWeight
