/*
 * Lays out a full-width box that stacks up to two optional action boxes and a content box, and is
 * called as a composable function object. The enter box appears only when fadeEnabled and
 * scaleEnabled are both true, and the exit box only when slideEnabled and expandEnabled are both
 * true. Each action box passes its content lambda two converted sizes, the current Boolean from
 * its state and a remembered dispatch callback. The content box is added last, so Box draws it
 * above both action boxes.
 */
package app.plan2

import app.progress.widgets.DispatchAction
import app.swipe.AnimatedSwipeContainer2
import app.swipe.AnimatedSwipeContainer3
import app.swipe.AnimatedVisibilityContent5
import app.swipe.LazyPlaceablesProviderKt2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds every input for one call of invoke: the enter box reads the fade, enter and visibleState
 * fields, and the exit box reads the exit and exitVisibleState fields.
 */
class AnimatedVisibilityContent8(
   @JvmField val startAlpha: Float,
   @JvmField val fadeEnabled: Boolean,
   @JvmField val scaleEnabled: Boolean,
   @JvmField val startSize: Float,
   @JvmField val enterOffset: Long,
   @JvmField val enterScale: Float,
   @JvmField val exitScale: Float,
   @JvmField val slideEnabled: Boolean,
   @JvmField val expandEnabled: Boolean,
   @JvmField val exitOffset: Long,
   @JvmField val exitSlide: Float,
   @JvmField val enterModifier: Modifier,
   @JvmField val exitModifier: Modifier,
   @JvmField val transitionModifier: Modifier,
   @JvmField val enterContent: @Composable (Dp, Dp, Boolean, () -> Any?) -> Unit,
   @JvmField val fadeStart: Float,
   @JvmField val enterAnimation: AnimatedSwipeContainer2,
   @JvmField val visibleState: MutableState<*>,
   @JvmField val exitContent: @Composable (Dp, Dp, Boolean, () -> Any?) -> Unit,
   @JvmField val exitFade: Float,
   @JvmField val exitAnimation: AnimatedSwipeContainer3,
   @JvmField val exitVisibleState: MutableState<*>,
   @JvmField val transitionState: Animatable<Float, AnimationVector1D>,
   @JvmField val content: @Composable () -> Unit
) {
   @Composable
   operator fun invoke(scope: Any?): Any {
      val companion = Modifier
      // The horizontal padding is taken from startAlpha, read as a dp value.
      val outerModifier = companion.fillMaxWidth().padding(horizontal = startAlpha.dp)
      val topStart = Alignment.TopStart
      Box(outerModifier, contentAlignment = topStart, propagateMinConstraints = false) {
      // Both action boxes share this size for their height and pass it to their content lambda,
      // and both layer blocks are keyed on enterScale.
      val size = startSize
      val scale = enterScale

      // Enter action box
      if (fadeEnabled && scaleEnabled) {
         // matchParentSize sizes the box to the outer Box after its other children are measured,
         // so this box does not change the outer Box's size.
         val sized = companion.matchParentSize().height(size.dp)
         val shape = RoundedCornerShape(8.dp)
         val background = h0.y_2.g(sized, enterOffset, shape)
         val exit = exitScale
         // Rebuilt when either float input changed, or on first composition. Tag 6 is used here
         // and 7 in the exit box.
         val layerBlock = remember(scale, exit) {
            AnimatedVisibilityContent5(scale, exit, 6)
         } as Function1<Any?, Any?>
         val layered = q1.A_2.q(background, layerBlock)
         // CenterStart puts enter content at the start edge, and the exit box uses CenterEnd for
         // the opposite edge.
         Box(layered, contentAlignment = Alignment.CenterStart, propagateMinConstraints = false) {
         val fadeDp = h2.f_2(fadeStart)
         val sizeDp = h2.f_2(size)
         // The cast needs visibleState to hold a Boolean, and any other value throws
         // ClassCastException.
         val visible = visibleState.value as Boolean
         val animation = enterAnimation
         // Keyed on enterAnimation, so enterContent gets the same callback instance across
         // recompositions until that object changes.
         val onAction = remember(animation) {
            DispatchAction(animation, 13)
         } as Function0<Any?>
         enterContent(fadeDp, sizeDp, visible, onAction)
         }
      }

      // Exit action box
      if (slideEnabled && expandEnabled) {
         val sized = companion.matchParentSize().height(size.dp)
         val shape = RoundedCornerShape(8.dp)
         val background = h0.y_2.g(sized, exitOffset, shape)
         val slide = exitSlide
         // The key includes enterScale as well as exitSlide, so a change to either rebuilds the
         // exit layer block.
         val layerBlock = remember(scale, slide) {
            AnimatedVisibilityContent5(scale, slide, 7)
         } as Function1<Any?, Any?>
         val layered = q1.A_2.q(background, layerBlock)
         Box(layered, contentAlignment = Alignment.CenterEnd, propagateMinConstraints = false) {
         val fadeDp = h2.f_2(exitFade)
         val sizeDp = h2.f_2(size)
         // As in the enter box, exitVisibleState must hold a Boolean or the cast throws.
         val visible = exitVisibleState.value as Boolean
         val animation = exitAnimation
         // Tag 14 is used here and 13 in the enter box, and each callback is remembered per
         // animation object.
         val onAction = remember(animation) {
            DispatchAction(animation, 14)
         } as Function0<Any?>
         exitContent(fadeDp, sizeDp, visible, onAction)
         }
      }

      // Content box, offset by the transition state
      val contentModifier = p0.d_2.z(companion.fillMaxWidth(), LazyPlaceablesProviderKt2(transitionState, 2))
         .l(enterModifier)
         .l(exitModifier)
         .l(transitionModifier)
      // The content box is added after both action boxes, so it draws on top of whichever ones are
      // shown.
      Box(contentModifier, contentAlignment = topStart, propagateMinConstraints = false) {
      content.invoke()
      }
      }
      // Always returns Unit.
      return Unit
   }
}
