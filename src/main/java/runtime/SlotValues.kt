package runtime

import androidx.compose.runtime.Composer

/** Slot table markers the hand-driven composables compare remembered values against. */
object SlotValues {
    /** Composer.Empty: what rememberedValue() returns for a slot that holds nothing yet. */
    @JvmField
    val EMPTY: Any? = Composer.Empty
}
