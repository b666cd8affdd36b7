package rememberoutlines

import androidx.compose.runtime.Composer

/**
 * A group step the hand-driven ComposeUtils makes in one call: opens a replace group under [key]
 * and reads its first remembered slot (Composer.Empty when unset); the caller ends the group.
 */
object RememberOutlines {
    @JvmStatic
    fun startAndGetRemembered(key: Int, composer: Composer): Any? {
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
