package selection

/** compose-foundation's TextSelectionColors (handle and background colors of selected text). */
typealias SelectionColors = androidx.compose.foundation.text.selection.TextSelectionColors
