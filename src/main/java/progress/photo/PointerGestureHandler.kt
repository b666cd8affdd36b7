/*
 * Installs pointer handling for a composable, where kind picks either a double-tap detector or a
 * drag detector built from the same captured fields. Callers must pass viewModel, extra and flag
 * with types that match the chosen kind, since they are cast when pointer input starts.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.callbacks2.ComposeLambdaDispatcher
import app.gesturedrag.GestureDragLambda
import app.gestureend.GestureEndLambda
import app.imagegesture.ImageGestureState
import kotlinx.coroutines.CoroutineScope

// Shared pointer input handler:
// - kind=0: double tap handling on the image, with both animatables held in viewModel and extra.
// - otherwise: gesture handling that only runs while stateHolder is not true.
class PointerGestureHandler(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val stateHolder: MutableState<*>,
    private val viewModel: Any?,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val extra: Any?,
    private val flag: MutableState<*>,
    private val threshold: Float
) : PointerInputEventHandler {
    /**
     * Needed for the casts to Animatable generics, which only check the Animatable class at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            // Only onDoubleTap is given, so other tap kinds get no callback.
            0 -> detectTapGestures(
                onDoubleTap = ImageTransformLambda(
                    scope,
                    scale,
                    threshold,
                    viewModel as Animatable<Float, AnimationVector1D>,
                    extra as Animatable<Float, AnimationVector1D>,
                    stateHolder,
                    flag
                )
            )
            else -> {
                // stateHolder is read once per invocation; null or false lets handling proceed,
                // while true makes this invocation do nothing.
                if (stateHolder.value as Boolean? != true) {
                    val gestureState = viewModel as ImageGestureState
                    // The drag and end lambdas share scope, scale and threshold, so both act on
                    // the same scale.
                    l0.t0_2.h(
                        this,
                        ComposeLambdaDispatcher(
                            scope,
                            scale,
                            gestureState,
                            6
                        ),
                        GestureDragLambda(scope, scale, threshold, gestureState, extra as K1.Q0_2, flag as T0.m0_2),
                        GestureEndLambda(scope, scale, threshold)
                    )
                }
            }
        }
    }
}
