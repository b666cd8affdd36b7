/*
 * Builds the drag-handle modifier for one item. It keeps a VelocityTracker and a coroutine scope
 * across recompositions, works out whether the handle may be used, and keeps start, stop and move
 * callbacks, building each again only when its inputs change. All of these then go to dragHandle
 * with SwipeDefaults.handleBehavior.
 */
package app.swipe

import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import app.gesture.dragHandle
import app.lambda.DragMoveLambda
import app.lambda.DragStartLambda
import app.lambda.DragStopLambda
import kotlin.coroutines.EmptyCoroutineContext

class SwipeModifier(
    private val target: DragHandleTarget,
    private val onDragStarted: (Offset) -> Unit,
    private val onDragStopped: (Float) -> Unit,
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        val s = composer
        // Remembered values are read by their place in the composition, so these groups and reads
        // must run in this same order on every composition.
        s.startReplaceGroup(888765065)
        s.startReplaceGroup(-1779823341)
        // One tracker lives across recompositions, so velocity builds up over move events and the
        // stop callback reads the same tracker.
        var rememberedTracker = s.rememberedValue()
        if (rememberedTracker === Composer.Empty) {
            rememberedTracker = VelocityTracker()
            s.updateRememberedValue(rememberedTracker)
        }
        val velocityTracker = rememberedTracker as VelocityTracker
        s.endReplaceGroup()

        // The scope is kept in the wrapper that rememberCoroutineScope also uses. It has no keys,
        // so it is built only on first composition.
        var rememberedScope = s.rememberedValue()
        if (rememberedScope === Composer.Empty) {
            val canceller = CompositionScopedCoroutineScopeCanceller(
                createCompositionCoroutineScope(EmptyCoroutineContext, s)
            )
            s.updateRememberedValue(canceller)
            rememberedScope = canceller
        }
        val scope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope

        val state = target.state
        // The handle stays active for the dragged item, or while no item is being dragged
        val enabled = derivedStateOf(ItemMatchLambda(target.index, state, 1)).value as Boolean ||
            !target.state.isAnyItemDragging.value

        s.startReplaceGroup(-1779811667)
        // Non-short-circuit or makes every changed check run, so each one records its current
        // argument even when an earlier check is already true.
        val invalidStart = s.changedInstance(target) or s.changed(onDragStarted)
        var rememberedStart = s.rememberedValue()
        if (invalidStart || rememberedStart === Composer.Empty) {
            rememberedStart = DragStartLambda(target, onDragStarted, 10)
            s.updateRememberedValue(rememberedStart)
        }
        val onStart = rememberedStart as DragStartLambda
        s.endReplaceGroup()

        s.startReplaceGroup(-1779807539)
        // The stop callback is built again when the tracker, target, scope or onDragStopped
        // changes.
        val invalidTracker = s.changedInstance(velocityTracker) or s.changedInstance(target) or s.changedInstance(scope)
        val invalidStop = s.changed(onDragStopped) or invalidTracker
        var rememberedStop = s.rememberedValue()
        if (invalidStop || rememberedStop === Composer.Empty) {
            rememberedStop = DragStopLambda(velocityTracker, target, scope, onDragStopped, 1)
            s.updateRememberedValue(rememberedStop)
        }
        val onStop = rememberedStop as DragStopLambda
        s.endReplaceGroup()

        s.startReplaceGroup(-1779792789)
        // The move callback depends only on the tracker and target.
        val invalidMove = s.changedInstance(velocityTracker) or s.changedInstance(target)
        var rememberedMove = s.rememberedValue()
        if (invalidMove || rememberedMove === Composer.Empty) {
            rememberedMove = DragMoveLambda(velocityTracker, target, 5)
            s.updateRememberedValue(rememberedMove)
        }
        val onMove = rememberedMove as DragMoveLambda
        s.endReplaceGroup()

        val result = dragHandle(composed, state, enabled, SwipeDefaults.handleBehavior, onStart, onStop, onMove)
        // Closes the outer group opened first, after dragHandle has built the result.
        s.endReplaceGroup()
        return result
    }
}
