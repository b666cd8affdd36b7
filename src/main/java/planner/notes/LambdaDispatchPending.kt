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
        else -> throw IllegalArgumentException("LambdaDispatchPending: kind $kind stays in LambdaDispatch.kt")
    }
}
