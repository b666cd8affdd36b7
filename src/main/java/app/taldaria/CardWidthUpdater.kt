/*
 * Suspend block that moves an Offset animatable to whatever value the state holds at the moment it
 * runs, with no animation in between.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class CardWidthUpdater(
    private val updater: Animatable<Offset, AnimationVector2D>,
    private val widthState: MutableState<Offset>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once per call, so a later change only takes effect on another run.
        updater.snapTo(widthState.value)
    }
}
