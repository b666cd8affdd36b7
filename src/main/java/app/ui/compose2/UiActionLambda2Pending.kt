/*
 * Cases of app.ui.compose2.UiActionLambda2 that are not in the build, moved here verbatim so that
 * UiActionLambda2 can compile. Library code R8 merged into the class (the build uses the real
 * library for it):
 *   kind 21 (onScrollDelta): Compose foundation, androidx.compose.foundation.gestures
 *     MouseWheelScrollingLogic (the mouse-wheel part of Modifier.scrollable, ScrollableNode):
 *     the waitNextScrollDelta lambda of dispatchMouseWheelScroll, which polls the next wheel delta
 *     from its channel, adds it to targetScrollDelta (ObjectRef), writes the axis-projected,
 *     reversed-if-needed value to targetValue (FloatRef) and sets requiredAnimation (BooleanRef) to
 *     !isLowScrollingDelta(targetValue - lastValue); it returns whether a delta was received.
 *     No app code builds UiActionLambda2 with kind 21 (its only constructions are kind 22 in
 *     app/paywall/PaywallScreenKt.kt and kind 16 in app/launch/MealsContent.java).
 * Never compiled: listed in not-yet-compiling.txt.
 */
package app.ui.compose2

import app.ui.scroll.ScrollAxis
import app.ui.scroll.ScrollDelta
import app.ui.scroll.ScrollDeltaCollector
import app.ui.scroll.ScrollDeltas
import kotlin.jvm.internal.Ref

class UiActionLambda2Pending(
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
) : Function1<Any?, Any?> {
    private fun onScrollDelta(p0: Any?): Any? {
        val delta = p0 as Float
        val collector = captured1 as ScrollDeltaCollector
        // The return value tells the caller whether a delta was available. When none is pending,
        // the refs keep their previous values.
        val pending = ScrollDeltaCollector.pollDelta(collector.channel)
        if (pending != null) {
            collector.consume(pending)
            val accumulated = captured2 as Ref.ObjectRef<ScrollDelta>
            // The accumulated delta keeps growing across calls. Only the axis-projected value of
            // the total is written to the FloatRef.
            val total = accumulated.element.plus(pending)
            accumulated.element = total
            val axis = captured3 as ScrollAxis
            val value = axis.toFloat(axis.reverseIfNeeded(total.offset))
            (captured5 as Ref.FloatRef).element = value
            (captured4 as Ref.BooleanRef).element = !ScrollDeltas.isZero(value - delta)
        }
        return pending != null
    }

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            21 -> return onScrollDelta(p1)
            else -> throw IllegalArgumentException("UiActionLambda2Pending: kind $kind is in UiActionLambda2.kt")
        }
    }
}
