package app.plan2

import app.progress.widgets.DispatchAction
import app.swipe.AnimatedSwipeContainer2
import app.swipe.AnimatedSwipeContainer3
import app.swipe.AnimatedVisibilityContent5
import app.swipe.LazyPlaceablesProviderKt2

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
   @JvmField val enterModifier: j1.r_2,
   @JvmField val exitModifier: j1.r_2,
   @JvmField val transitionModifier: j1.r_2,
   @JvmField val enterContent: Jk.r_2,
   @JvmField val fadeStart: Float,
   @JvmField val enterAnimation: AnimatedSwipeContainer2,
   @JvmField val visibleState: T0.b0_2,
   @JvmField val exitContent: Jk.r_2,
   @JvmField val exitFade: Float,
   @JvmField val exitAnimation: AnimatedSwipeContainer3,
   @JvmField val exitVisibleState: T0.b0_2,
   @JvmField val transitionState: f0.d_2,
   @JvmField val content: b1.d_2
) : Function3 {
   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
      val composer = composerArg as T0.m_2
      val companion = j1.o_2.d
      val outerModifier = p0.d_2.G(app.misc.G0_2.f(companion, 1.0f), startAlpha, 0.0f, 2)
      val topStart = j1.c_2.d
      val changed = 0
      val outerPolicy = p0.p_2.d(topStart, false)
      val composerImpl = composer as T0.s_2
      val outerHash = composerImpl.T.hashCode()
      val outerLocals = composerImpl.m()
      val outerMaterialized = j1.a_2.c(composer, outerModifier)
      val constructor = J1.g_2.b
      composerImpl.m0()
      if (composerImpl.S) {
         composerImpl.l(constructor)
      } else {
         composerImpl.w0()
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
      composerImpl.i0(-597479200)
      val empty = T0.l.a
      val size = startSize
      val scale = enterScale

      // Enter action box
      if (fadeEnabled && scaleEnabled) {
         val sized = app.misc.G0_2.h(boxScope.h(companion), size)
         val shape = x0.f_2.b(8)
         val background = h0.y_2.g(sized, enterOffset, shape)
         composerImpl.i0(-597470006)
         val exit = exitScale
         // Rebuilt when either float input changed, or on first composition while the slot still
         // holds the empty sentinel. Tag 6 is used here and 7 in the exit box.
         val scaleChanged = composerImpl.d(scale) or composerImpl.d(exit)
         var remembered = composerImpl.U()
         if (scaleChanged || remembered === empty) {
            remembered = AnimatedVisibilityContent5(scale, exit, 6)
            composerImpl.t0(remembered)
         }
         val layerBlock = remembered as Function1<Any?, Any?>
         composerImpl.r(false)
         val layered = q1.A_2.q(background, layerBlock)
         val innerPolicy = p0.p_2.d(j1.c_2.g, false)
         val innerHash = composerImpl.T.hashCode()
         val innerLocals = composerImpl.m()
         val innerMaterialized = j1.a_2.c(composer, layered)
         // Every m0 node start is closed by r(true): this one at the end of the block, and the
         // outer and content nodes by the two calls at the end.
         composerImpl.m0()
         if (composerImpl.S) {
            composerImpl.l(constructor)
         } else {
            composerImpl.w0()
         }
         T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
         T0.t_2.K(setLocals, composer, innerLocals)
         P6.b_2.r(innerHash, composer, setHash, composer, applyHash)
         T0.t_2.K(setModifier, composer, innerMaterialized)
         val fadeDp = h2.f_2(fadeStart)
         val sizeDp = h2.f_2(size)
         // The state value must be a Boolean or the cast throws. It is read during composition.
         val visible = visibleState.value as Boolean
         composerImpl.i0(-589854446)
         val animation = enterAnimation
         // Keyed on the animation object's identity, so a new instance rebuilds the action.
         // Otherwise the stored one is reused across recompositions.
         val animationChanged = composerImpl.g(animation)
         var action = composerImpl.U()
         if (animationChanged || action === empty) {
            action = DispatchAction(animation, 13)
            composerImpl.t0(action)
         }
         val onAction = action as Function0<Any?>
         composerImpl.r(false)
         enterContent.l(fadeDp, sizeDp, visible, onAction, composer, changed)
         composerImpl.r(true)
      }
      composerImpl.r(false)
      composerImpl.i0(-597456912)

      // Exit action box
      if (slideEnabled && expandEnabled) {
         val sized = app.misc.G0_2.h(boxScope.h(companion), size)
         val shape = x0.f_2.b(8)
         val background = h0.y_2.g(sized, exitOffset, shape)
         composerImpl.i0(-597447631)
         val slide = exitSlide
         val scaleChanged = composerImpl.d(scale) or composerImpl.d(slide)
         var remembered = composerImpl.U()
         if (scaleChanged || remembered === empty) {
            remembered = AnimatedVisibilityContent5(scale, slide, 7)
            composerImpl.t0(remembered)
         }
         val layerBlock = remembered as Function1<Any?, Any?>
         composerImpl.r(false)
         val layered = q1.A_2.q(background, layerBlock)
         val innerPolicy = p0.p_2.d(j1.c_2.i, false)
         val innerHash = composerImpl.T.hashCode()
         val innerLocals = composerImpl.m()
         val innerMaterialized = j1.a_2.c(composer, layered)
         composerImpl.m0()
         if (composerImpl.S) {
            composerImpl.l(constructor)
         } else {
            composerImpl.w0()
         }
         T0.t_2.K(setMeasurePolicy, composer, innerPolicy)
         T0.t_2.K(setLocals, composer, innerLocals)
         P6.b_2.r(innerHash, composer, setHash, composer, applyHash)
         T0.t_2.K(setModifier, composer, innerMaterialized)
         val fadeDp = h2.f_2(exitFade)
         val sizeDp = h2.f_2(size)
         val visible = exitVisibleState.value as Boolean
         composerImpl.i0(-589831724)
         val animation = exitAnimation
         val animationChanged = composerImpl.g(animation)
         var action = composerImpl.U()
         if (animationChanged || action === empty) {
            action = DispatchAction(animation, 14)
            composerImpl.t0(action)
         }
         val onAction = action as Function0<Any?>
         composerImpl.r(false)
         exitContent.l(fadeDp, sizeDp, visible, onAction, composer, changed)
         composerImpl.r(true)
      }
      composerImpl.r(false)

      // Content box, offset by the transition state
      val contentModifier = p0.d_2.z(app.misc.G0_2.f(companion, 1.0f), LazyPlaceablesProviderKt2(transitionState, 2))
         .l(enterModifier)
         .l(exitModifier)
         .l(transitionModifier)
      // In the chain above, the offset from transitionState comes first, ahead of enterModifier,
      // exitModifier and transitionModifier. Reordering changes what each one wraps.
      val contentPolicy = p0.p_2.d(topStart, false)
      val contentHash = composerImpl.T.hashCode()
      val contentLocals = composerImpl.m()
      val contentMaterialized = j1.a_2.c(composer, contentModifier)
      composerImpl.m0()
      if (composerImpl.S) {
         composerImpl.l(constructor)
      } else {
         composerImpl.w0()
      }
      T0.t_2.K(setMeasurePolicy, composer, contentPolicy)
      T0.t_2.K(setLocals, composer, contentLocals)
      P6.b_2.r(contentHash, composer, setHash, composer, applyHash)
      T0.t_2.K(setModifier, composer, contentMaterialized)
      // changed is 0 for every child call in this block.
      content.invoke(composer, changed)
      // Closes the content node, then the outer node opened at the start. Removing either call
      // unbalances the composer.
      composerImpl.r(true)
      composerImpl.r(true)
      return Unit
   }
}
