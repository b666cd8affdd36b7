/*
 * Case of progress.photo.ImageTransformLambda that is library code R8 merged into the class, moved here
 * verbatim so that ImageTransformLambda can compile (the build uses the real library for it): kind 1
 * (the else branch) is androidx.compose.animation.core's SuspendAnimationKt animate lambda, the
 * callWithFrameNanos block of animate(...) (public androidx.compose.animation.core.SuspendAnimationKt):
 * it builds the AnimationScope for the frame time (f0.l) and runs doAnimationFrameWithScale (f0.e_2.m,
 * private in the library) before storing the scope in the shared Ref. The only construction site of
 * ImageTransformLambda in the app (progress.photo.PointerGestureHandler, onDoubleTap) uses the kind 0
 * constructor; no app code builds kind 1.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The two constructors fill the same fields with unrelated types. kind, which is 0 or 1, records
 * which constructor ran, and invoke casts each field back to match.
 */
class ImageTransformLambdaPending : Function1<Any?, Any?> {
    val kind: Int

    val coroutineScope: Any?
    val scale: Any?
    val offsetX: Any?
    val offsetY: Any?
    val offsetState: State<*>
    val sizeState: Any?
    val scaleFactor: Float

    constructor(
        coroutineScope: CoroutineScope,
        scale: Animatable<*, *>,
        scaleFactor: Float,
        offsetX: Animatable<*, *>,
        offsetY: Animatable<*, *>,
        offsetState: MutableState<*>,
        sizeState: MutableState<*>,
    ) {
        kind = 0
        this.coroutineScope = coroutineScope
        this.scale = scale
        this.scaleFactor = scaleFactor
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.offsetState = offsetState
        this.sizeState = sizeState
    }

    constructor(
        coroutineScope: Ref.ObjectRef<Any?>,
        scale: Any?,
        offsetX: Animation<*, *>,
        offsetY: AnimationVector,
        offsetState: AnimationState<*, *>,
        scaleFactor: Float,
        sizeState: Function1<*, *>,
    ) {
        // In kind 1, coroutineScope holds the shared Ref and sizeState holds the frame callback;
        // invoke depends on exactly these slots.
        kind = 1
        this.coroutineScope = coroutineScope
        this.scale = scale
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.offsetState = offsetState
        this.scaleFactor = scaleFactor
        this.sizeState = sizeState
    }

    override fun invoke(p1: Any?): Any =
        when (kind) {
            else -> {
                // Kind 1 is animation-core's own callWithFrameNanos lambda: f0.l = AnimationScope(...),
                // f0.e_2.m = SuspendAnimationKt.doAnimationFrameWithScale (private in the library), so it
                // cannot be written against the public API; the app itself only builds kind 0.
                // Builds the frame scope for this frame time, runs the frame and stores the scope in the shared reference.
                val tapTimeMs = p1 as Long
                val animation = offsetX as Animation<*, *>
                val converter = animation.typeConverter
                val newOffset = animation.targetValue
                val animationState = offsetState as AnimationState<*, *>
                // tapTimeMs fills two argument positions of f0.l.
                val timer = M0.M_2(2, animationState)
                val frameScope = f0.l(
                    scale,
                    converter,
                    offsetY as AnimationVector,
                    tapTimeMs,
                    newOffset,
                    tapTimeMs,
                    timer,
                )
                // The shared reference is updated only after f0.e_2.m returns; if that call
                // throws, the previous frame scope stays in place.
                f0.e_2.m(frameScope, tapTimeMs, scaleFactor, animation, animationState, sizeState as Function1<*, *>)
                (coroutineScope as Ref.ObjectRef<Any?>).element = frameScope
                kotlin.Unit
            }
        }
}
