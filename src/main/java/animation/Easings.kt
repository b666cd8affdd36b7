package animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

/** compose-animation-core easings as the hand-driven ComposeUtils names them. */
object Easings {
    /** LinearEasing: the fraction unchanged. */
    @JvmStatic
    val linear: Easing
        get() = LinearEasing
}
