package app.recipe.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** resetFlagAfterDelay as a coroutine body Java can launch: [flag] goes back to false after a second. */
class ResetFlagAfterDelay(private val flag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        resetFlagAfterDelay(flag)
    }
}
