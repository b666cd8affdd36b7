/*
 * An immutable value that pairs a character with its LetterState and UUID.
 */
package app.animation

import app.ui.letters.LetterState
import java.util.UUID

data class AnimatedLetter(val char: Char, val state: LetterState, val id: UUID)
