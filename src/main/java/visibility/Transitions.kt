package visibility

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

/**
 * AnimatedVisibility enter/exit transitions as the hand-driven ComposeUtils calls them, with the
 * Kotlin default-stub mask (a set bit: that argument was not given and takes its default).
 */
object Transitions {
    /** fadeIn(animationSpec, initialAlpha); mask bit 0: spec, 1: initialAlpha (0f) left default. */
    @JvmStatic
    fun fadeIn(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): EnterTransition =
        fadeIn(
            animationSpec = if (defaults and 1 != 0 || animationSpec == null) spring(stiffness = Spring.StiffnessMediumLow) else animationSpec,
        )

    /** fadeOut(animationSpec, targetAlpha); mask bit 0: spec, 1: targetAlpha (0f) left default. */
    @JvmStatic
    fun fadeOut(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): ExitTransition =
        fadeOut(
            animationSpec = if (defaults and 1 != 0 || animationSpec == null) spring(stiffness = Spring.StiffnessMediumLow) else animationSpec,
        )

    /** expandIn(animationSpec, expandFrom, clip, initialSize); mask 15: all left default. */
    @JvmStatic
    fun expandIn(animationSpec: FiniteAnimationSpec<IntSize>?, expandFrom: Alignment?, defaults: Int): EnterTransition =
        expandIn(
            animationSpec = if (defaults and 1 != 0 || animationSpec == null)
                spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold) else animationSpec,
            expandFrom = if (defaults and 2 != 0 || expandFrom == null) Alignment.BottomEnd else expandFrom,
        )

    /** shrinkOut(animationSpec, shrinkTowards, clip, targetSize); mask 15: all left default. */
    @JvmStatic
    fun shrinkOut(animationSpec: FiniteAnimationSpec<IntSize>?, shrinkTowards: Alignment?, defaults: Int): ExitTransition =
        shrinkOut(
            animationSpec = if (defaults and 1 != 0 || animationSpec == null)
                spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold) else animationSpec,
            shrinkTowards = if (defaults and 2 != 0 || shrinkTowards == null) Alignment.BottomEnd else shrinkTowards,
        )
}
