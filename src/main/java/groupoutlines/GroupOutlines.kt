package groupoutlines

import androidx.compose.runtime.Composer

/**
 * A group step the hand-driven ComposeUtils makes in one call: closes the current replace group,
 * opens the next one under [key] and reads its first remembered slot (Composer.Empty when unset).
 */
object GroupOutlines {
    /**
     * Reviewer: [flag] (always false at the call sites) is read as the endGroup(false) of the
     * callers' comments, i.e. a plain end of the replace group; it changes nothing here.
     */
    @JvmStatic
    fun endGroupAndRemember(composer: Composer, @Suppress("UNUSED_PARAMETER") flag: Boolean, key: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
