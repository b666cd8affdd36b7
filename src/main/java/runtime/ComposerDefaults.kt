package runtime

import androidx.compose.runtime.Composer

/** Slot table markers the hand-driven composables compare remembered values against. */
object ComposerDefaults {
    /** Composer.Empty: what rememberedValue() returns for a slot that holds nothing yet. */
    @JvmField
    val empty: Any? = Composer.Empty
}
