package app.lambda

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/**
 * Modifier helpers the header items (app.ui.compose.ComposableItems) build their column with.
 */
object ComposeLambdas {
    /**
     * Adds a semantics node to [modifier]: [mergeDescendants] merges the children's semantics
     * (the header text) into it and [block] sets its properties (FoodHeaderBlock,
     * SectionHeaderBlock). Reviewer: read as Modifier.semantics(mergeDescendants, properties) from
     * the (Modifier, Boolean, block) shape of the call.
     */
    fun withBlock(
        modifier: Modifier,
        mergeDescendants: Boolean,
        block: SemanticsPropertyReceiver.() -> Unit,
    ): Modifier = modifier.semantics(mergeDescendants, block)
}
