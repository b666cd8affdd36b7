package app.taldaria

import utils.CoroutineLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Handles one pointer event. On the first change that passes the check, it clears the selection
 * and share target, turns off loading and sending, starts the delayed touch reset and replaces the
 * result list.
 */
class TouchEndCollector(
    val touchEvents: PointerEvent,
    val scope: CoroutineScope,
    val resultRef: Ref.ObjectRef<Any?>,
    val selectedItem: MutableState<Any?>,
    val selectedRecipe: MutableState<Any?>,
    val shareTarget: MutableState<Any?>,
    val isLoading: MutableState<Boolean>,
    val isSending: MutableState<Boolean>,
    val shareState: MutableState<Boolean>,
    continuation: Continuation<Unit>?
) : RestrictedSuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return TouchEndCollector(this.touchEvents, this.scope, this.resultRef, this.selectedItem, this.selectedRecipe, this.shareTarget, this.isLoading, this.isSending, this.shareState, p2 as Continuation<Unit>)
    }

    /**
     * Returns Unit whatever invokeSuspend produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1, p2 as Continuation<*>) as TouchEndCollector).invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(p1: Any): Any? {
        ResultKt.throwOnFailure(p1)
        val innerIterator = this.touchEvents.changes.iterator()
        while (innerIterator.hasNext()) {
            // reacts only when one of the pointers was lifted
            if (!D1.s_2.c(innerIterator.next())) {
                continue
            }
            println("El usuario ha dejado de tocar la pantalla2")
            this.selectedItem.value = null
            this.selectedRecipe.value = null
            this.shareTarget.value = null
            this.isLoading.value = false
            this.isSending.value = false
            // The reset runs as its own coroutine in scope. This handler never suspends, so it
            // does not wait for the reset's delays.
            CoroutineLauncher.launch(this.scope, null, TouchResetSuspend(this.shareState, null), 3)
            val newList = SnapshotStateList<Any?>()
            // resultRef.element must be a non-null Iterable, or the cast throws. Its elements are
            // copied into a new SnapshotStateList.
            newList.addAll((this.resultRef.element as Iterable<Any?>).toList())
            this.resultRef.element = newList
            // Only the first matching change is handled. Later changes in the same event are not
            // examined.
            return Unit
        }
        return Unit
    }
}
