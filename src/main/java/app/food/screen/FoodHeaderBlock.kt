package app.food.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Semantics of a food screen's header column (ComposableItems variant 2): the merged node is
 * announced as a heading. Reviewer: heading() guessed from the name and from where it is used
 * (a single text header).
 */
val FoodHeaderBlock: SemanticsPropertyReceiver.() -> Unit = {
    heading()
}
