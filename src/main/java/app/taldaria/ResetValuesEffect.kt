/*
 * Acts only when the reset flag is true. It then launches a coroutine that passes the four
 * animatables, a stiffness-400 spring and offsetXState to FetchCoroutine. Without waiting for that
 * coroutine, it clears the visible drag offset, sets drag progress to 0 and alpha to 1, and sets
 * sharedState to null.
 */
package app.taldaria

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun ResetValuesEffect(
resetFlag: MutableState<Boolean>?,
scope: CoroutineScope,
params: ComposeParams,
offsetAnimatable: Animatable<Float, AnimationVector1D>,
alphaAnimatable: Animatable<Float, AnimationVector1D>,
scaleAnimatable: Animatable<Float, AnimationVector1D>,
sizeAnimatable: Animatable<Float, AnimationVector1D>,
offsetXState: MutableFloatState,
visibleOffsetState:  MutableState<Offset>,
relativeDragProgressState: MutableFloatState,
combinedDragAlphaState: MutableFloatState,
) {

    // A null resetFlag is treated the same as false, so nothing is reset.
    if(resetFlag?.value==true){
        Log.d("SharePlanScreen_Effect", "Resetting values triggered with animation.")
            // The spring is built with stiffness 400 and otherwise default damping, and is passed
            // to FetchCoroutine.
            val initialSpecHere = spring<Float>(stiffness = 400f)

        val wareRunFunction: suspend CoroutineScope.() -> Unit = {
                     FetchCoroutine(offsetAnimatable,alphaAnimatable,initialSpecHere,scaleAnimatable,
                     sizeAnimatable, offsetXState)
        }

           // The block is launched rather than called, so the state resets below happen at once
           // instead of after FetchCoroutine completes.
           scope.launch(block=wareRunFunction)
           visibleOffsetState.value = Offset.Zero //reset any in-progress drag offset
            relativeDragProgressState.floatValue = 0f   // reset visual feedback states
            combinedDragAlphaState.floatValue = 1f
        // sharedState is cleared only when a share view model exists.
        params.shareViewModel?.let { it.sharedState.value = null }

    }
}
