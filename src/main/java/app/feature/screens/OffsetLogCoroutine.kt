package app.feature.screens

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

/**
 * When gestures are enabled, moves the offset by [dragAmount], logs the new value
 * and keeps the offset at or below 0.
 */
// Coroutine que actualiza el offset del drawer si los gestos están habilitados
internal suspend fun offsetLogCoroutine(
    dragAmount: Float,
    gesturesEnabled: MutableState<Boolean>,
    offset: Animatable<Float, AnimationVector1D>,
) {
    // While gestures are disabled, the drag is ignored.
    if (gesturesEnabled.value) {
        val newValue = offset.value + dragAmount
        Log.d("OFFESET", "newOffset $newValue")

        // The offset has an upper bound of 0 and no lower bound. Example: offset -10 plus a drag
        // of 30 snaps to 0.
        offset.snapTo(
            newValue.coerceAtMost(0f)
        )
    }
}
