/*
 * Suspend function object that animates the controller's size Animatable toward a target Dp. The
 * motion scheme's FastSpatial spec drives animated changes; otherwise a SnapSpec jumps straight to
 * the target.
 */
package app.chart

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class ImageRequestCoroutine(private val controller: ImageController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val imageView = controller.sizeAnimatable
        // The active size is used only when isActive and isAnimated are both true; an active but
        // unanimated controller still targets restingSize.
        val placeholder = if (controller.isActive && controller.isAnimated) controller.activeSize else controller.restingSize
        val imageType = Dp(placeholder)
        // Animated changes follow the motion scheme, otherwise the size snaps
        val modifier: AnimationSpec<Dp> = if (controller.isAnimated) {
            controller.currentValueOf(LocalMotionScheme).value(MotionSchemeKeyTokens.FastSpatial)
        } else {
            SnapSpec()
        }
        imageView.animateTo(
            imageType,
            modifier
        )
    }
}
