package app.compose.foundation

/**
 * Compose's background and border modifiers with the colour as its packed Long and the width as
 * plain dp, as SelectionChipsContent builds its chips: foundation.FoundationKit's.
 */
typealias BackgroundHelpers = foundation.FoundationKit
