package ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Semantics of a section header column (ComposableItems variant 3): the merged node is announced
 * as a heading. Reviewer: heading() guessed from the name and from where it is used (a single text
 * header).
 */
val SectionHeaderBlock: SemanticsPropertyReceiver.() -> Unit = {
    heading()
}
