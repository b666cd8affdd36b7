package app.animation

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/** Animation modifiers as the hand-driven composables call them (modifier first, then a default mask). */
object AnimatedModifiers {

    /**
     * [modifier].animateContentSize([animationSpec]): size changes of the content animate with the
     * spec. [defaults] is the default-argument mask of the compiled call (2: no finished listener).
     */
    @JvmStatic
    fun animateContentSize(modifier: Modifier, animationSpec: FiniteAnimationSpec<IntSize>, defaults: Int): Modifier =
        modifier.animateContentSize(animationSpec)
}
