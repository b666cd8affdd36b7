package app.plan2

import app.progress.widgets.DispatchAction
import app.swipe.AnimatedSwipeContainer2
import app.swipe.AnimatedSwipeContainer3
import app.swipe.AnimatedVisibilityContent5
import app.swipe.LazyPlaceablesProviderKt2
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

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
   @JvmField val enterContent: Jk.r_2,
   @JvmField val fadeStart: Float,
   @JvmField val enterAnimation: AnimatedSwipeContainer2,
   @JvmField val visibleState: MutableState,
   @JvmField val exitContent: Jk.r_2,
   @JvmField val exitFade: Float,
   @JvmField val exitAnimation: AnimatedSwipeContainer3,
   @JvmField val exitVisibleState: MutableState,
   @JvmField val transitionState: Animatable,
   @JvmField val content: ComposableLambda
) : Function3 {
   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
      val composer = composerArg as Composer
      val companion = Modifier
      val outerModifier = companion.fillMaxWidth().padding(horizontal = startAlpha.dp)
      val topStart = Alignment.TopStart
      val changed = 0
      val outerPolicy = p0.p_2.d(topStart, false)
      val composerImpl = composer as Composer
      val outerHash = composerImpl.compositeKeyHashCode.hashCode()
      val outerLocals = composerImpl.currentCompositionLocalMap
      val outerMaterialized = j1.a_2.c(composer, outerModifier)
      val constructor = J1.g_2.b
      composerImpl.startReusableNode()
      if (composerImpl.inserting) {
         composerImpl.createNode(constructor)
      } else {
         composerImpl.useNode()
      }
      // Measure policy, locals, hash and modifier are applied in this same order for every node
      // below.
      val setMeasurePolicy = J1.g_2.f
      T0.t_2.K(setMeasurePolicy, composer, outerPolicy)
      val setLocals = J1.g_2.e
      T0.t_2.K(setLocals, composer, outerLocals)
      val setHash = J1.g_2.g
      T0.t_2.A(composer, outerHash, setHash)
      val applyHash = J1.g_2.h
      T0.t_2.G(composer, applyHash)
      val setModifier = J1.g_2.d
      T0.t_2.K(setModifier, composer, outerMaterialized)
      val boxScope = p0.s_2.b
      // Each i0 group is closed by an r(false) on every path. The flag checks sit inside the
      // groups, so the slot layout stays the same whether a box is shown or not.
      composerImpl.startReplaceGroup(-597479200)
      val empty = T0.l.a
      val size = startSize
      val scale = enterScale

      // Enter action box
      if (fadeEnabled && scaleEnabled) {
         val sized = boxScope.h(companion).height(size.dp)
         val shape = RoundedCornerShape(8.dp)
         val background = h0.y_2.g(sized, enterOffset, shape)
         composerImpl.startReplaceGroup(-597470006)
         val exit = exitScale
         // Rebuilt when either float input changed, or on first composition while the slot still
         // holds the empty sentinel. Tag 6 is used here and 7 in the exit box.
         val scaleChanged = composerImpl.changed(scale) or composerImpl.changed(exit)
         var remembered = composerImpl.rememberedValue()
         if (scaleChanged || remembered === empty) {
            remembered = AnimatedVisibilityContent5(scale, exit, 6)
            composerImpl.updateRememberedValue(remembered)
         }
         val layerBlock = remembered as Function1<Any?, Any?>
         composerImpl.endReplaceGroup()
         val layered = q1.A_2.q(background, layerBlock)
         val innerPolicy = p0.p_2.d(Alignment.CenterStart, false)
         val innerHash = composerImpl.compositeKeyHashCode.hashCode()
         val innerLocals = composerImpl.currentCompositionLocalMap
         val innerMaterialized = j1.a_2.c(composer, layered)
         // Every m0 node start is closed by r(true): this one at the end of the block, and the
         // outer and content nodes by the two calls at the end.
         composerImpl.startReusableNode()
         if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
         } else {
            composerImpl.useNode()
         }
         T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
         T0.t_2.K(setLocals, composer, innerLocals)
         P6.b_2.r(innerHash, composer, setHash, composer, applyHash)
         T0.t_2.K(setModifier, composer, innerMaterialized)
         val fadeDp = h2.f_2(fadeStart)
         val sizeDp = h2.f_2(size)
         // The state value must be a Boolean or the cast throws. It is read during composition.
         val visible = visibleState.value as Boolean
         composerImpl.startReplaceGroup(-589854446)
         val animation = enterAnimation
         // Keyed on the animation object's identity, so a new instance rebuilds the action.
         // Otherwise the stored one is reused across recompositions.
         val animationChanged = composerImpl.changed(animation)
         var action = composerImpl.rememberedValue()
         if (animationChanged || action === empty) {
            action = DispatchAction(animation, 13)
            composerImpl.updateRememberedValue(action)
         }
         val onAction = action as Function0<Any?>
         composerImpl.endReplaceGroup()
         enterContent.l(fadeDp, sizeDp, visible, onAction, composer, changed)
         composerImpl.endNode()
      }
      composerImpl.endReplaceGroup()
      composerImpl.startReplaceGroup(-597456912)

      // Exit action box
      if (slideEnabled && expandEnabled) {
         val sized = boxScope.h(companion).height(size.dp)
         val shape = RoundedCornerShape(8.dp)
         val background = h0.y_2.g(sized, exitOffset, shape)
         composerImpl.startReplaceGroup(-597447631)
         val slide = exitSlide
         val scaleChanged = composerImpl.changed(scale) or composerImpl.changed(slide)
         var remembered = composerImpl.rememberedValue()
         if (scaleChanged || remembered === empty) {
            remembered = AnimatedVisibilityContent5(scale, slide, 7)
            composerImpl.updateRememberedValue(remembered)
         }
         val layerBlock = remembered as Function1<Any?, Any?>
         composerImpl.endReplaceGroup()
         val layered = q1.A_2.q(background, layerBlock)
         val innerPolicy = p0.p_2.d(Alignment.CenterEnd, false)
         val innerHash = composerImpl.compositeKeyHashCode.hashCode()
         val innerLocals = composerImpl.currentCompositionLocalMap
         val innerMaterialized = j1.a_2.c(composer, layered)
         composerImpl.startReusableNode()
         if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
         } else {
            composerImpl.useNode()
         }
         T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
         T0.t_2.K(setLocals, composer, innerLocals)
         P6.b_2.r(innerHash, composer, setHash, composer, applyHash)
         T0.t_2.K(setModifier, composer, innerMaterialized)
         val fadeDp = h2.f_2(exitFade)
         val sizeDp = h2.f_2(size)
         val visible = exitVisibleState.value as Boolean
         composerImpl.startReplaceGroup(-589831724)
         val animation = exitAnimation
         val animationChanged = composerImpl.changed(animation)
         var action = composerImpl.rememberedValue()
         if (animationChanged || action === empty) {
            action = DispatchAction(animation, 14)
            composerImpl.updateRememberedValue(action)
         }
         val onAction = action as Function0<Any?>
         composerImpl.endReplaceGroup()
         exitContent.l(fadeDp, sizeDp, visible, onAction, composer, changed)
         composerImpl.endNode()
      }
      composerImpl.endReplaceGroup()

      // Content box, offset by the transition state
      val contentModifier = p0.d_2.z(companion.fillMaxWidth(), LazyPlaceablesProviderKt2(transitionState, 2))
         .l(enterModifier)
         .l(exitModifier)
         .l(transitionModifier)
      // In the chain above, the offset from transitionState comes first, ahead of enterModifier,
      // exitModifier and transitionModifier. Reordering changes what each one wraps.
      val contentPolicy = p0.p_2.d(topStart, false)
      val contentHash = composerImpl.compositeKeyHashCode.hashCode()
      val contentLocals = composerImpl.currentCompositionLocalMap
      val contentMaterialized = j1.a_2.c(composer, contentModifier)
      composerImpl.startReusableNode()
      if (composerImpl.inserting) {
         composerImpl.createNode(constructor)
      } else {
         composerImpl.useNode()
      }
      T0.t_2.K(setMeasurePolicy, composer, contentPolicy)
      T0.t_2.K(setLocals, composer, contentLocals)
      P6.b_2.r(contentHash, composer, setHash, composer, applyHash)
      T0.t_2.K(setModifier, composer, contentMaterialized)
      // changed is 0 for every child call in this block.
      content.invoke(composer, changed)
      // Closes the content node, then the outer node opened at the start. Removing either call
      // unbalances the composer.
      composerImpl.endNode()
      composerImpl.endNode()
      return Unit
   }
}
