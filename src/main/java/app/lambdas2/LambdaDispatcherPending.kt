/*
 * Cases of app.lambdas2.LambdaDispatcher moved here verbatim so that LambdaDispatcher can compile.
 * They are library code R8 merged into the class (the build uses the real library for it); the
 * app constructs app.lambdas2.LambdaDispatcher only with kinds 0 (DispatchClickListener),
 * 26 (CreateFoodPhotoCallback) and 27 (PaywallScreen):
 *  - kinds 2 to 6: Compose animation-core, androidx.compose.animation.core.TransitionKt (the
 *    DisposableEffects of rememberTransition, createChildTransitionInternal,
 *    createTransitionAnimation and createDeferredAnimation: add the child transition / animation to
 *    the Transition on enter, the Hg.z0_2 result removes it on dispose).
 *  - kinds 13 and 14: Compose foundation, androidx.compose.foundation.BorderKt (BorderModifierNode's
 *    draw lambdas: drawContent, then drawPath of the border path / Outline.Generic path with a
 *    SolidColor brush).
 *  - kind 19: kotlinx-coroutines-android, kotlinx.coroutines.android.HandlerContext
 *    (scheduleResumeAfterDelay: invokeOnCancellation removes the delayed Runnable from the Handler).
 *  - kinds 20, 22 and 23: Compose foundation gestures, androidx.compose.foundation.gestures
 *    ScrollableNode / DraggableNode (drag delta reversed by reverseDirection, reduced to the
 *    orientation's axis and dispatched to the scrolling logic / draggable state).
 *  - kind 21: Compose foundation gestures, androidx.compose.foundation.gestures.
 *    BringIntoViewRequestPriorityQueue (enqueue: the request's continuation, on cancellation,
 *    removes the ContentInViewNode.Request from the queue's MutableVector).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.lambdas2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.SolidColor
import app.bindings.RecipeItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class LambdaDispatcherPending(
    val receiver: Any?,
    val captured: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            2 -> {
                val scope = input as DisposableEffectScope
                val state = receiver as f0.K_2
                val handle = captured as f0.H_2
                // Registration happens when the effect enters. The returned object is the effect's
                // dispose result, built with code 5 from the same state and handle.
                state.a.b(handle)
                // This flag is set after the handle is registered.
                state.b.value = true
                return Hg.z0_2(
                    state,
                    handle,
                    5
                )
            }

            3 -> {
                val scope = input as DisposableEffectScope
                val start = CoroutineStart.DEFAULT
                // The coroutine is started immediately on the receiver scope while the effect is
                // being entered.
                val coroutineBlock = f0.z0_2(captured as f0.B0_2, null)
                (receiver as CoroutineScope).launch(
                    start = start,
                    block = coroutineBlock as suspend CoroutineScope.() -> Unit
                )
                return f0.A0_2()
            }

            4 -> {
                val scope = input as DisposableEffectScope
                val owner = receiver as f0.B0_2
                val child = captured as f0.B0_2
                // The child is added when the effect enters. The result built with code 6 gets the
                // same owner and child.
                owner.j.add(child)
                return Hg.z0_2(
                    owner,
                    child,
                    6
                )
            }

            5 -> {
                val scope = input as DisposableEffectScope
                // Nothing is registered here; only the dispose result with code 7 is built.
                return Hg.z0_2(
                    receiver as f0.B0_2,
                    captured as f0.u0_2,
                    7
                )
            }

            6 -> {
                val scope = input as DisposableEffectScope
                val owner = receiver as f0.B0_2
                val entry = captured as f0.x0_2
                // The entry is added on entry. The dispose result with code 8 receives the same
                // owner and entry.
                owner.i.add(entry)
                return Hg.z0_2(owner, entry, 8)
            }

            13 -> {
                val drawScope = input as J1.J_2
                // b() runs on the draw scope before anything is drawn.
                drawScope.b()
                s1.g_2.p(
                    drawScope,
                    receiver as q1.f_2,
                    captured as SolidColor,
                    0.0f,
                    null,
                    60
                )
            }

            14 -> {
                val drawScope = input as J1.J_2
                drawScope.b()
                s1.g_2.p(
                    drawScope,
                    (receiver as q1.G_2).c,
                    captured as SolidColor,
                    0.0f,
                    null,
                    60
                )
            }

            19 -> {
                // The Runnable is removed on any completion, including failure or cancellation,
                // since the Throwable is not inspected.
                val throwable = input as Throwable?
                (receiver as jm.c_2).d.removeCallbacks(captured as Runnable)
            }

            20 -> {
                val packedDelta = (input as l0.c0_2).a
                val scrollNode = receiver as l0.r_2

                val scaled = p1.b_2.j(
                    packedDelta,
                    if (scrollNode.D1()) -1f else 1f
                )
                // Low 32 bits hold the vertical component, high 32 bits the horizontal one
                val axisValue = Float.fromBits(
                    (if (scrollNode.M0 == l0.m1_2.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
                )
                val overScroll = scrollNode.L0.k(axisValue)
                l0.y_2.b(captured as l0.y_2, overScroll)
            }

            21 -> {
                // The Throwable is ignored; the captured node is passed on however the job ended.
                val throwable = input as Throwable?
                ((receiver as Y8.v_2).e as V0.e_2).k(captured as l0.E_2)
            }

            22 -> {
                val packedDelta = (input as l0.c0_2).a
                val dragNode = captured as l0.H0_2

                val scaled = p1.b_2.j(
                    packedDelta,
                    if (dragNode.Q0) -1f else 1f
                )
                val orientation = dragNode.M0
                // Uses the same packing as case 20: the low 32 bits hold the vertical value and
                // the high 32 bits the horizontal one. The value is negated when Q0 is set.
                val axisValue = Float.fromBits(
                    (if (orientation == l0.m1_2.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
                )
                val target = receiver as P0.y3_2
                // target.a picks how the delta is delivered: 0 passes it straight on, 1 runs it
                // through the binding's transform first, and anything else calls the stored
                // function.
                when (target.a) {
                    0 -> (target.b as P0.z3).a(axisValue)

                    1 -> {
                        val binding = target.b as RecipeItemBinding
                        Q0.t_2.a(binding.target as Q0.t_2, binding.transform(axisValue))
                    }

                    else -> (target.b as l0.K_2).a.invoke(axisValue)
                }
            }

            23 -> {
                val event = input as l0.c0_2
                val sign = if (event.b) -1f else 1f
                val orientation = (captured as l0.X1_2).d
                val packedDelta = event.a

                // Only the component along the orientation is kept, and the other axis is set to
                // 0f before the sign is applied.
                val scaled = p1.b_2.j(
                    if (orientation == l0.m1_2.Horizontal) p1.b_2.a(0f, 1, packedDelta)
                    else p1.b_2.a(0f, 2, packedDelta),
                    sign
                )
                (receiver as l0.U1_2).a(1, scaled)
            }
            else -> throw IllegalArgumentException("LambdaDispatcherPending: kind $caseIndex")
        }
        return Unit
    }
}
