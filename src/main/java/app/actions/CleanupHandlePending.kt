/*
 * Cases of app.actions.CleanupHandle that are not in the build yet, moved here verbatim so that
 * CleanupHandle itself compiles. Kinds 2, 3 and 5 to 15 are disposal callbacks of library code that
 * R8 merged into the class (Compose UI's configuration/memory ComponentCallbacks, Compose runtime and
 * foundation internals, navigation-compose back-stack entries, window insets listeners, activity
 * back handling, interaction release); the build uses the real library for those. The former else
 * branch waits on ModifierHolder (app.draleto.support), which exists nowhere. The app builds only
 * kinds 0 and 1 (PlanLambda), which stay in CleanupHandle.
 */
package app.actions

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.draleto.support.ModifierHolder
import app.progress.widgets.MutableFloatHolder
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.navigation.NavBackStackEntry

class CleanupHandlePending(
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // Unregistration goes through the application context, not through target itself.
            2 -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as ComponentCallbacks)
            3 -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as ComponentCallbacks)
            5 -> (target as f0.K_2).a.k(payload as f0.H_2)
            6 -> (target as f0.B0_2).j.remove(payload as f0.B0_2)
            7 -> {
                val node = target as f0.B0_2
                // Nothing is removed when the holder is empty at disposal time.
                val value = (payload as f0.u0_2).b.value as f0.t0_2?
                if (value != null) {
                    node.i.remove(value.d)
                }
            }
            8 -> (target as f0.B0_2).i.remove(payload as MutableFloatHolder)
            9 -> (target as k5.h_2).b().b(payload as NavBackStackEntry)
            10 -> (target as NavBackStackEntry).lifecycle.removeObserver(payload as LifecycleObserver)
            11 -> for (entry in (target as MutableState<List<NavBackStackEntry>>).value) {
                (payload as k5.f_2).b().b(entry)
            }
            12 -> {
                val o = target as app.misc.T0_2
                // Shared counter: every disposal decrements it, but listeners are detached only
                // when it reaches zero.
                if (--o.u == 0) {
                    val androidView = payload as View
                    ViewCompat.setOnApplyWindowInsetsListener(androidView, null)
                    ViewCompat.setWindowInsetsAnimationCallback(androidView, null)
                    androidView.removeOnAttachStateChangeListener(o.v)
                }
            }
            13 -> (target as t0.o0_2).f.k(payload)
            14 -> (target as LifecycleOwner).lifecycle.removeObserver(payload as LifecycleObserver)
            // Notifies with the held value, then clears it, so a second dispose does nothing.
            15 -> {
                val state = target as MutableState<PressInteraction.Press?>
                state.value?.let { value ->
                    val event = PressInteraction.Cancel(value)
                    (payload as MutableInteractionSource?)?.tryEmit(event)
                    state.value = null
                }
            }
            else -> (target as ModifierHolder).listeners.remove(payload as Function1<*, *>)
        }
    }
}
