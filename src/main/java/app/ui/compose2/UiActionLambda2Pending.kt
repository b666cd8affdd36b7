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
 *   kind 18 (registerLauncher): activity-compose, androidx.activity.compose
 *     rememberLauncherForActivityResult's DisposableEffect (registers the contract under the key with
 *     the ActivityResultRegistry, the callback forwarding to the current onResult state, stores the
 *     launcher in its ActivityResultLauncherHolder and unregisters it on dispose).
 *     No app code builds UiActionLambda2 with kind 18 either.
 * Never compiled: listed in not-yet-compiling.txt.
 */
package app.ui.compose2

import app.ui.scroll.ScrollAxis
import app.ui.scroll.ScrollDelta
import app.ui.scroll.ScrollDeltaCollector
import app.ui.scroll.ScrollDeltas
import kotlin.jvm.internal.Ref
import app.ui.effects.ForwardResultCallback
import app.ui.effects.LauncherHolder
import app.ui.effects.UnregisterOnDispose
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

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

    private fun registerLauncher(p0: Any?): Any? {
        p0 as DisposableEffectScope
        // The registration lives as long as the DisposableEffect. The returned UnregisterOnDispose
        // ends it, so the holder's launcher is valid only between this call and dispose.
        val callback = ForwardResultCallback(captured5 as MutableState<*>, 21)
        val contract = captured4 as ActivityResultContract<Any?, Any?>
        val launcher = (captured2 as ActivityResultRegistry).register(captured3 as String, contract, callback)
        val holder = captured1 as LauncherHolder
        // The launcher is stored before returning, so callers can launch during composition after
        // the effect runs.
        holder.launcher = launcher
        return UnregisterOnDispose(holder, 8)
    }

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            18 -> return registerLauncher(p1)
            21 -> return onScrollDelta(p1)
            else -> throw IllegalArgumentException("UiActionLambda2Pending: kind $kind is in UiActionLambda2.kt")
        }
    }
}
