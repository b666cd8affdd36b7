package app.actions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.activity.ComponentActivity
import app.observers.SwitchObserver
import app.plan.PlanViewModel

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
                (target as ComponentActivity?)?.window?.clearFlags(16)
                (payload as PlanViewModel).setTouchBlocked(false)
            }
            1 -> (target as Lifecycle).removeObserver(payload as LifecycleObserver)
            // Kinds 2 and 3 (Compose UI component callbacks, library code) are in CleanupHandlePending.kt.
            4 -> (target as LiveData<*>).removeObserver(payload as SwitchObserver)
            // Kinds 5 to 15 (library disposal callbacks merged in by R8) and the former else branch
            // (ModifierHolder, which exists nowhere yet) are in CleanupHandlePending.kt; the app builds
            // only kinds 0 and 1.
            else -> throw IllegalArgumentException("CleanupHandle: kind $kind is in CleanupHandlePending.kt")
        }
    }
}
