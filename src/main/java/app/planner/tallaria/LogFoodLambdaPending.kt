/*
 * Cases of app.planner.tallaria.LogFoodLambda that are library code R8 merged into the class (the
 * build uses the real library for them), moved here verbatim so that LogFoodLambda can compile. The
 * app constructs LogFoodLambda only with kind 4 (ComposableSlotLambda) and 5 (its three-argument
 * constructor); the imports only these cases use are moved with them.
 *  2: androidx.compose.runtime.RecomposeScopeImpl.end(token), its returned lambda (drops the tracked
 *     instances not read in this composition: removeObservation, derived-state bookkeeping).
 *  3: androidx.compose.foundation.ScrollNode.measure, its placement lambda (scroll clamped to the
 *     side, placeRelativeWithLayer inside withMotionFrameOfReferencePlacement).
 *  else (6 and up): androidx.compose.foundation.text.VerticalScrollLayoutModifier.measure, its
 *     placement lambda (getCursorRectInScroller, TextFieldScrollerPosition.update(Vertical, ...),
 *     placeRelative(0, -offset)).
 * Kind 1 looks like Compose foundation's IME commitText on an EditingBuffer (with annotations), but
 * the exact class is not named yet, so it stays in LogFoodLambda.
 */
package app.planner.tallaria

import H1.m0_2
import T0.x0_2
import h0.H0_2
import l0.m1_2
import y0.z0_2
import androidx.compose.ui.layout.Placeable

/** The library kinds of LogFoodLambda (see the header); never compiled. */
class LogFoodLambdaPending(
    private val firstArg: Any?,
    private val intArg: Int,
    private val secondArg: Any?,
    private val caseIndex: Int,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            2 -> {
                val composition = p1 as T0.w_2
                val scope = firstArg as x0_2
                // Acts only when scope.e equals intArg and the instances are still scope.f.
                if (scope.e == intArg) {
                    val instances = secondArg as c0.E_2
                    if (instances == scope.f && composition is T0.A_2) {
                        val metadata = instances.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            // Walks the map's control bytes, eight slots per group, visiting occupied slots only
                            while (true) {
                                var slot = metadata[i]
                                // Skips a group when every control byte has its high bit set and
                                // bit 6 clear. Bytes below 128 mark occupied slots.
                                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    // A group has 8 slots, except when i reaches lastIndex, where
                                    // it has 7.
                                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until groupSize) {
                                        if ((slot and 0xffL) < 128L) {
                                            // The slot index is group * 8 + j.
                                            val index = (i shl 3) + j
                                            val instance = instances.b[index]
                                            // Entries whose stored value differs from intArg get
                                            // the observer bookkeeping and are then removed.
                                            val remove = instances.c[index] != intArg
                                            if (remove) {
                                                D.c_2.f0(composition.j, instance, scope)
                                                if (instance is T0.I_2) {
                                                    if (!composition.j.c(instance)) {
                                                        D.c_2.g0(composition.m, instance)
                                                    }
                                                    scope.g?.k(instance)
                                                }
                                            }
                                            if (remove) {
                                                instances.f(index)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // A short group is always the last one, so the walk stops
                                    // there.
                                    if (groupSize != 8) {
                                        return Unit
                                    }
                                }
                                if (i == lastIndex) {
                                    return Unit
                                }
                                i++
                            }
                        }
                    }
                }
            }
            3 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val scrollNode = firstArg as H0_2
                // Negative scroll is clamped to 0, and the offset is -min(scroll, intArg). For
                // example, scroll 120 with intArg 80 gives -80.
                var scroll = scrollNode.r.a.g()
                if (scroll < 0) {
                    scroll = 0
                }
                val offset = -(if (scroll <= intArg) scroll else intArg)
                val reversed = scrollNode.s
                // When s is true the offset moves y; otherwise it moves x.
                val xOffset = if (reversed) 0 else offset
                val yOffset = if (reversed) offset else 0
                val placeable = secondArg as Placeable
                // d is true only for this one placement call.
                placementScope.d = true
                m0_2.l(placementScope, placeable, xOffset, yOffset, null, 12)
                placementScope.d = false
            }
            else -> {
                val placementScope = p1 as Placeable.PlacementScope
                val scrollModifier = firstArg as y0.H0_2
                val layoutResult = scrollModifier.g.invoke() as z0_2?
                val textLayout = layoutResult?.a
                val placeable = secondArg as Placeable
                val width = placeable.d
                val transformedText = scrollModifier.f
                val cursorRect = y0.z_2.m(placementScope, scrollModifier.e, transformedText, textLayout, false, width)
                val height = placeable.e
                val scrollerPosition = scrollModifier.d
                // The scroller is updated for the cursor rect and height before placing, so the
                // content shifts up by the new rounded offset.
                scrollerPosition.a(m1_2.Vertical, cursorRect, intArg, height)
                m0_2.k(placementScope, placeable, 0, Math.round(-scrollerPosition.a.g()))
            }
        }
        return Unit
    }
}
