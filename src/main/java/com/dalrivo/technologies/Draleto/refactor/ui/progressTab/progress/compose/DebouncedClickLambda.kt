package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The click handler ProgressItemContent2 builds for its modifier factory: runs [action] only while
 * [enabledState] holds true, then blocks further clicks for [debounceMillis] before re-enabling.
 * (Guess from the caller's arguments: the remembered TRUE flag, the coroutine scope and the Long.)
 */
class DebouncedClickLambda(
    private val action: Function0<Any?>,
    private val scope: CoroutineScope,
    private val enabledState: MutableState<*>,
    private val debounceMillis: Long,
) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val enabled = enabledState as MutableState<Boolean>
        if (!enabled.value) return
        enabled.value = false
        action.invoke()
        scope.launch {
            delay(debounceMillis)
            enabled.value = true
        }
    }
}
