package app.ui

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion) the hand-driven sheets start their modifier chains from. */
object ModifierRoot {
    @JvmField
    val EMPTY: Modifier = Modifier
}
