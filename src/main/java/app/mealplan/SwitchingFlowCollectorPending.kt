/*
 * Cases of app.mealplan.SwitchingFlowCollector moved here verbatim so that SwitchingFlowCollector can
 * compile. They are library code R8 merged into the class (the build uses the real library for it);
 * no app code constructs SwitchingFlowCollector with these kinds (the app's construction sites use
 * kinds 3, 13, 15, 19 and 21):
 *  - kind 7: Compose foundation, androidx.compose.foundation.text.selection.SelectionMagnifierKt
 *    (rememberAnimatedMagnifierPosition: snapshotFlow of the magnifier target collected into an
 *    Animatable<Offset>; animateTo when both are specified and y changed, else snapTo).
 *  - kind 8: Compose material ripple, androidx.compose.material.ripple.RippleNode (onAttach collects
 *    the InteractionSource: presses add ripples or wait in pendingInteractions, the rest update the
 *    StateLayer's alpha).
 *  - kind 11: Compose material3, androidx.compose.material3.ThumbNode (Switch thumb: counts press
 *    interactions and invalidates measurement when the pressed state changes).
 *  - kind 4 (s11e1): Compose foundation,
 *    androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
 *    (restartAnimationJob's collector: animatable.value and the target both specified and y changed ->
 *    launch animateTo, else snapTo; same masks 9223372034707292159L / 9205357640488583168L in its bytecode).
 *  - kind 10 (s11e1): Compose material3, androidx.compose.material3.IndicatorLineNode (trackFocusState:
 *    Focus/Unfocus list, focused = list not empty, invalidateIndicator only on a change).
 *  - default case (s11e1): Compose foundation, androidx.compose.foundation.text.LinkStateInteractionSourceObserver
 *    (collectInteractionsForLinks: MutableObjectList of hover/focus/press, state bits Focused 1, Hovered 2,
 *    Pressed 4 written to its MutableIntState interactionState).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import java.util.ArrayList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class SwitchingFlowCollectorPending(
    val target: Any,
    val state: Any,
    val caseId: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseId) {
            7 -> {
                val o = (value as Offset).a
                val animatable = target as Animatable
                val pointerPosition =
                    ((animatable.d() as Offset).a and 9223372034707292159L) != 9205357640488583168L
                // Same check as the branch above, applied to the animatable's current value.
                if (pointerPosition && (o and 9223372034707292159L) != 9205357640488583168L &&
                    Float.fromBits(((animatable.d() as Offset).a and 4294967295L).toInt()) != Float.fromBits(
                        (o and 4294967295L).toInt()
                    )
                ) {
                    (state as CoroutineScope).launch(
                        block = M0.N_2(animatable, o, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        animatable.e(continuation, p1.b_2(o))
                    }
                }
            }

            8 -> {
                val interaction = value as Interaction
                val domiClick = target as O0.a_2
                if (interaction is PressInteraction) {
                    if (domiClick.z) {
                        domiClick.h1(interaction)
                    } else {
                        domiClick.A.a(interaction)
                    }
                } else {
                    // The state layer is built on first use and cached in domiClick.w. Later
                    // interactions reuse it.
                    var stateLayer = domiClick.w
                    if (stateLayer == null) {
                        val alphaProvider = domiClick.v
                        val bounded = domiClick.s
                        stateLayer = D1.w_2()
                        stateLayer.a = bounded
                        stateLayer.b = alphaProvider
                        stateLayer.c = f0.e_2.a(0.0f)
                        stateLayer.d = ArrayList<Any?>()
                        J1.l.k(domiClick)
                        domiClick.w = stateLayer
                    }
                    val list3 = stateLayer.d as ArrayList<Any?>
                    // These types start an interaction. The end types below remove the start
                    // interaction they reference through a.
                    if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is DragInteraction.Start) {
                        list3.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        list3.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        list3.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Stop) {
                        list3.remove(interaction.start)
                    } else if (interaction is DragInteraction.Cancel) {
                        list3.remove(interaction.start)
                    } else {
                        // Unknown interaction types leave the list and the animation untouched.
                        return
                    }
                    // The newest remaining interaction decides the target alpha. It is null when
                    // the list is empty, which fades the layer out.
                    val lastInteraction = list3.lastOrNull() as Interaction?
                    if ((stateLayer.e as Interaction?) != lastInteraction) {
                        if (lastInteraction != null) {
                            val rippleAlpha = (stateLayer.b as () -> Any?).invoke() as O0.b_2
                            var targetAlpha = 0f
                            var spring = O0.f_2.a
                            if (lastInteraction is HoverInteraction.Enter) {
                                targetAlpha = rippleAlpha.c
                            } else if (lastInteraction is FocusInteraction.Focus) {
                                targetAlpha = rippleAlpha.b
                            } else if (lastInteraction is DragInteraction.Start) {
                                targetAlpha = rippleAlpha.a
                            }

                            // The default spring applies to n0.i_2 and to unmatched types. n0.e_2
                            // and n0.b_2 use the 45 spec.
                            if (lastInteraction !is HoverInteraction.Enter) {
                                if (lastInteraction is FocusInteraction.Focus || lastInteraction is DragInteraction.Start) {
                                    spring = f0.G0_2(45, f0.A_2.d, 2)
                                }
                            }
                            (state as CoroutineScope).launch(
                                block = O0.h_2(stateLayer, targetAlpha, spring, null) as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            // On fade-out, the spring comes from the interaction that just ended.
                            // Only n0.b_2 gets the 150 spec.
                            val previousInteraction = stateLayer.e as Interaction?
                            var spring = O0.f_2.a
                            if (previousInteraction !is HoverInteraction.Enter) {
                                if (previousInteraction !is FocusInteraction.Focus) {
                                    if (previousInteraction is DragInteraction.Start) {
                                        spring = f0.G0_2(150, f0.A_2.d, 2)
                                    }
                                }
                            }
                            (state as CoroutineScope).launch(
                                block = O0.i_2(stateLayer, spring, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        // Recording the shown interaction means the next event animates only when
                        // the top interaction changes.
                        stateLayer.e = lastInteraction
                    }
                }
            }

            // Reviewer: the minified interaction classes (n0.*) are read in their package's order: a..c
            // DragInteraction Cancel/Start/Stop, e/f FocusInteraction Focus/Unfocus, i/j HoverInteraction
            // Enter/Exit, l Interaction, n/o/p PressInteraction Cancel/Press/Release (case 8's ripple
            // StateLayer handles them in exactly that source order).
            // (s9d2: the n0.* names are now replaced in place by these classes; the .a members by
            // their enter / focus / start / press; comments above still say n0.* for the same ones.)
            11 -> {
                val interaction = value as Interaction
                val kk = target as Ref.IntRef
                // Counts starts minus releases and cancels, so overlapping presses stay pressed
                // until the last one ends.
                if (interaction is PressInteraction.Press) {
                    kk.element++
                } else if (interaction is PressInteraction.Release) {
                    kk.element--
                } else if (interaction is PressInteraction.Cancel) {
                    kk.element--
                }

                val isPressed = kk.element > 0
                val tabsPosition = state as P0.k4_2
                // The node is written and invalidated only when the pressed state actually
                // changes.
                if (tabsPosition.u != isPressed) {
                    tabsPosition.u = isPressed
                    J1.l.l(tabsPosition)
                }
            }

            4 -> {
                val offsets = (value as Offset).a
                val node = target as J0.i_2
                // Packed offsets: the mask drops the sign bits, the low 32 bits hold y
                val pointerPosition =
                    ((node.y.d() as Offset).a and 9223372034707292159L) != 9205357640488583168L
                // Launches an animation only when both the current and the new packed values pass
                // the mask check and their low 32-bit floats differ.
                if (pointerPosition && (offsets and 9223372034707292159L) != 9205357640488583168L &&
                    Float.fromBits(((node.y.d() as Offset).a and 4294967295L).toInt()) != Float.fromBits(
                        (offsets and 4294967295L).toInt()
                    )
                ) {
                    (state as CoroutineScope).launch(
                        block = J0.g_2(node, offsets, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    // Otherwise hands the value to e directly in this coroutine. emit then returns
                    // or suspends according to what e returns, so back-pressure reaches the flow.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        node.y.e(continuation, p1.b_2(offsets))
                    }
                }
            }

            10 -> {
                val interaction = value as Interaction
                val currentInteractions = target as ArrayList<Interaction>
                if (interaction is FocusInteraction.Focus) {
                    currentInteractions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    currentInteractions.remove(interaction.focus)
                }
                // Hovered while any hover remains.
                val isHovered = currentInteractions.isNotEmpty()
                val navigationSuiteNavigationBarItemNode = state as P0.c1_2
                // l1 runs only on a change, not on every event.
                if (isHovered != navigationSuiteNavigationBarItemNode.x) {
                    navigationSuiteNavigationBarItemNode.x = isHovered
                    navigationSuiteNavigationBarItemNode.l1()
                }
            }

            else -> {
                val interaction = value as Interaction
                val presses = target as c0.F_2
                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is PressInteraction.Press) {
                    presses.a(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    presses.j(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    presses.j(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    presses.j(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    presses.j(interaction.press)
                }

                // Bit flags: n0.e_2 gives 1, n0.i_2 gives 2, n0.o_2 gives 4. For example, a list
                // holding n0.e_2 and n0.o_2 gives 5.
                var result = 0
                val visibleList = presses.a
                val pressedInteractions = state as y0.b0_2
                val index = presses.b
                // Only the first presses.b entries are read, not the whole backing array.
                for (i in 0 until index) {
                    val item = visibleList[i] as Interaction
                    if (item is HoverInteraction.Enter) {
                        result = result or 2
                    } else if (item is FocusInteraction.Focus) {
                        result = result or 1
                    } else if (item is PressInteraction.Press) {
                        result = result or 4
                    }
                }

                pressedInteractions.b.j(result)
            }
        }
    }
}
