/*
 * Cases of planner.notes.LambdaDispatch that are library code R8 merged into the class (the build
 * uses the real library for them), moved here verbatim so that LambdaDispatch can compile. Never
 * compiled (listed in not-yet-compiling.txt). No app code constructs LambdaDispatch with these kinds
 * (construction sites use kinds 18, 19-23 and 27).
 *  - kind 3: androidx.compose.runtime (compose-runtime) composition stack-trace lambda: moves the
 *    SlotWriter to an Anchor (writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)),
 *    builds the writer-side trace (androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt.buildTrace)
 *    and joins the parent context's frames (ComposeStackTraceFrame(groupKey, null, offset)) into a
 *    ComposeStackTrace: the OperationErrorContext / withCurrentStackTrace code of the runtime's change
 *    list (GapComposer / changelist.OperationKt in compose-runtime 1.12).
 *  - kind 4: androidx.lifecycle.compose.DropUnlessLifecycleKt.dropUnlessStateIsAtLeast's remembered
 *    callback (lifecycle-runtime-compose): runs block only when lifecycleOwner's state is at least state
 *    (public API: dropUnlessResumed / dropUnlessStarted).
 *  - kind 26: androidx.compose.foundation.gestures.ContentInViewNode (compose-foundation, the
 *    bring-into-view node of scrollable): the afterFrame block of launchAnimation (resume and remove
 *    the bringIntoViewRequests now fully visible, stop trackingFocusedChild once the focused child is
 *    visible, animationState.value = calculateScrollDelta(bringIntoViewSpec)).
 */
package planner.notes

import app.draleto.support.GroupAnchor
import app.trace.StackTraceHelpers
import app.trace.lookup.FrameLookup
import app.trace.model.ComposeTrace
import app.trace.model.TraceFrame
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.createDropUnlessCallback
import androidx.compose.runtime.CompositionLocalMap
import app.scroll.DraggableScrollState
import app.scroll.ScrollMeasureScope
import app.scroll.ScrollSpec

class LambdaDispatchPending(
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {

        // 3) Construye la traza de frames desde la posición del ancla
        3 -> {
            val composition    = firstArg as CompositionLocalMap
            val key            = thirdArg as GroupAnchor?

            key?.let { k -> composition.advanceBy(composition.indexOf(k) - composition.currentGroup) }

            val bar = StackTraceHelpers.collectFrames(
                composition,
                null,
                composition.currentGroup,
                null
            )

            // This is null when no frames were collected or the last frame has no key.
            val lastKey = bar.lastOrNull()?.key

            // The first looked-up frame is rebuilt to carry lastKey with a null middle field,
            // keeping its position, so the two halves join on that key. For example, bar [a, b(key
            // k)] and framesFor(k) = [u1, u2, u3] give [a, b, TraceFrame(u1.position, null, k),
            // u2, u3]. When lastKey is null or the lookup is empty, the lookup result is appended
            // unchanged.
            val upper: List<TraceFrame> =
                (secondArg as FrameLookup).framesFor(lastKey)
                    .let { if (lastKey == null || it.isEmpty()) it
                    else listOf(TraceFrame(it.first().position, null, lastKey))
                        .plus(it.drop(1))
                    }

            ComposeTrace(bar.plus(upper))
        }

        // 4) Callback que se descarta según el estado del ciclo de vida
        4 -> createDropUnlessCallback(
            thirdArg as LifecycleOwner,
            firstArg as Lifecycle.State,
            secondArg as () -> Unit
        )
        // 26) Scroll Draggable Custom
        26 -> {

            val ponterContext          = secondArg               as ScrollSpec
            val scroll          = firstArg                as ScrollMeasureScope
            val scrollState           = thirdArg            as DraggableScrollState

            // Reanuda las peticiones pendientes cuyos límites ya no existen o ya son visibles.
            val queue = scrollState.requestQueue
            // Drains pending requests from the end of the queue. Each request whose bounds are
            // gone (null) or already fully visible is resumed with Unit. The loop stops at the
            // first one still partly hidden, leaving it and everything before it queued.
            while (true) {
                val requests = queue.requests
                val size = requests.size
                if (size == 0) {
                    break
                }
                if (size == 0) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val bounds = requests[size - 1].currentBounds.invoke()
                if (if (bounds == null) false else !scrollState.isFullyVisible(bounds)) {
                    break
                }
                val current = queue.requests
                current.removeAt(current.size - 1).continuation.resumeWith(Result.success(Unit))
            }

            // Deja de seguir el elemento enfocado cuando ya es visible.
            if (scrollState.isTracking) {
                val change = scrollState.focusedBounds.invoke()
                if (change != null && scrollState.isFullyVisible(change)) {
                    scrollState.isTracking = false
                }
            }

            // The delta is computed after the queue and the tracking flag have been updated above.
            val newConsumed = scrollState.calculateScrollDelta(ponterContext, 0L)
            scroll.delta = newConsumed
            Unit
        }
        else -> throw IllegalArgumentException("LambdaDispatchPending: kind $kind stays in LambdaDispatch.kt")
    }
}
