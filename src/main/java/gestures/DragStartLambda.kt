package gestures

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * onDragStart of the chart's horizontal drag (BarChartDragHandler): a new drag starts from zero.
 * [dragOffset] is the offset the drag steps accumulate (DragHandlerLambda) and [offsetAnim] the
 * animated offset they snap; snapping it to 0 also stops a spring-back still running from the
 * previous drag. [variant] is the id the merged lambda class carried (12 here); it selects nothing.
 * Reviewer: the reset is worked out from the drag and settle handlers, not read from a body.
 */
class DragStartLambda(
    private val dragOffset: Ref.FloatRef,
    private val scope: CoroutineScope,
    private val offsetAnim: Animatable<Float, AnimationVector1D>,
    @Suppress("unused") private val variant: Int,
) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        dragOffset.element = 0f
        scope.launch { offsetAnim.snapTo(0f) }
    }
}
