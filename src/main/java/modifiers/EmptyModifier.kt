package modifiers

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion) the hand-driven composables start their chains from. */
object EmptyModifier {
    @JvmField
    val INSTANCE: Modifier = Modifier
}
