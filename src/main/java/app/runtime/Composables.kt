package app.runtime

import androidx.compose.runtime.Composer

/** Slot table markers the hand-driven sheets compare remembered values against. */
object Composables {
    /** Composer.Empty: what rememberedValue() returns for a slot that holds nothing yet. */
    @JvmField
    val EMPTY: Any? = Composer.Empty
}
