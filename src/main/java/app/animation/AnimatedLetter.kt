package app.animation

import java.util.UUID

/**
 * The id keeps entries with equal char and state distinct under data-class equality.
 */
data class AnimatedLetter(val char: Char, val state: LoadingChangeCoroutine, val id: UUID)
