package runtime

import androidx.compose.runtime.Composer

/** Composer.Companion as the hand-driven ComposeUtils reads it. */
object ComposerCompanion {
    /** Composer.Empty: what rememberedValue() returns for a slot not yet written. */
    @JvmStatic
    val empty: Any
        get() = Composer.Empty
}
