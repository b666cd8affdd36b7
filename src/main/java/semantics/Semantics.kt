package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

/** Modifier.semantics as the hand-driven composables call it; [properties] receives the SemanticsPropertyReceiver. */
object Semantics {
    @JvmStatic
    fun of(modifier: Modifier, mergeDescendants: Boolean, properties: (Any?) -> Any?): Modifier =
        modifier.semantics(mergeDescendants) { properties(this) }
}
