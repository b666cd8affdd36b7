/*
 * Turns a drag callback into a coroutine launch. An instance built with the first constructor
 * (kind 0) casts each incoming value to an Offset. It then launches a FolateKey block in its
 * scope, handing it the captured scale, scale factor, offset animatables and offset and size
 * states. The second constructor (kind 1) stores other animation-core values in the same fields,
 * so every field is loosely typed and invoke casts it back according to kind.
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

class ImageTransformLambda : Function1<Any?, Any?> {
    /**
     * Set only by the constructor chosen. It decides which branch invoke takes and how the loosely
     * typed fields are cast.
     */
    val kind: Int

    val coroutineScope: Any?
    val scale: Any?
    val offsetX: Any?
    val offsetY: Any?
    val offsetState: State<*>
    val sizeState: Any?
    val scaleFactor: Float

    /**
     * Kind 0 constructor. These arguments must keep the types declared here, because invoke casts
     * the fields back to them and would throw ClassCastException otherwise.
     */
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
            0 -> {
                // Each invocation launches a separate coroutine and nothing cancels earlier ones,
                // so rapid drags can start several blocks that run at once.
                val dragDelta = p1 as Offset
                // FolateKey (this package) is the double-tap animation block; it is not in the tree.
                (coroutineScope as CoroutineScope).launch(
                    block = FolateKey(
                        scale as Animatable<*, *>,
                        scaleFactor,
                        dragDelta,
                        offsetX as Animatable<*, *>,
                        offsetY as Animatable<*, *>,
                        offsetState as MutableState<*>,
                        sizeState as MutableState<*>,
                        null,
                    ),
                )
                kotlin.Unit
            }
            // Kind 1 is animation-core library code: see ImageTransformLambdaPending.kt.
            else -> throw IllegalArgumentException("ImageTransformLambda: kind $kind is in ImageTransformLambdaPending.kt")
        }
}
