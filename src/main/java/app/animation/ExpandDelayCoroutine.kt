package app.animation

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/**
 * If already expanded, invokes onExpandedChange at once; otherwise sets expanded to true,
 * waits 350 ms, then invokes onExpandedChange.
 */
internal suspend fun expandDelayCoroutine(
    isExpanded: Boolean,
    onExpandedChange: () -> Unit,
    expanded: MutableState<Boolean>
) {
    // The 350 ms wait applies only when expanded was false.
    if (isExpanded) {
        onExpandedChange()
    } else {
        // 1) Activamos primero el estado expandido
        expanded.value = true
        // 2) Esperamos 350 ms
        delay(350L)
        // 3) Cuando termine la espera, notificamos el cambio
        onExpandedChange()
    }
}
