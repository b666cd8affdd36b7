package app.actions

import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.activity.ActivityRef
import app.draleto.support.ModifierHolder
import app.observers.SwitchObserver
import app.plan.PlanViewModel
import app.progress.widgets.MutableFloatHolder
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.navigation.NavBackStackEntry

/**
 * Disposal callback; [kind] selects which registration of [payload] on [target] is undone.
 */
class CleanupHandle(
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        // Each kind casts target and payload to fixed types, so a mismatched pair throws
        // ClassCastException on dispose.
        when (kind) {
            // A null activity skips clearing window flag 16, but the view model's touch block is
            // still lifted.
            0 -> {
                (target as ActivityRef?)?.window?.clearFlags(16)
                (payload as PlanViewModel).setTouchBlocked(false)
            }
            1 -> (target as Lifecycle).removeObserver(payload as E5.a_2)
            // Unregistration goes through the application context, not through target itself.
            2 -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as K1.L)
            3 -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as K1.M_2)
            4 -> (target as LiveData<*>).removeObserver(payload as SwitchObserver)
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
            10 -> (target as NavBackStackEntry).lifecycle.removeObserver(payload as androidx.core.view.m_2)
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
            14 -> (target as LifecycleOwner).lifecycle.removeObserver(payload as h.d_2)
            // Notifies with the held value, then clears it, so a second dispose does nothing.
            15 -> {
                val state = target as MutableState<n0.o_2?>
                state.value?.let { value ->
                    val event = n0.n_2(value)
                    (payload as MutableInteractionSource?)?.b(event)
                    state.value = null
                }
            }
            else -> (target as ModifierHolder).listeners.remove(payload as Function1<*, *>)
        }
    }
}
