package app.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The BoxScope the hand-driven boxes place their children with: Compose's own BoxScopeInstance
 * (reached through layout.BoxScopes, Java, as it is internal to Kotlin callers).
 */
object BoxScopeInstance {
    /** Modifier.align(alignment) inside a Box. */
    @JvmStatic
    fun align(modifier: Modifier, alignment: Alignment): Modifier = BoxScopes.align(modifier, alignment)
}
