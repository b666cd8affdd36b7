/*
 * Handles one captured pointer event by scanning its changes. At the first pointer lifted, it
 * clears the selected item, recipe and share target and turns loading and sending off. It then
 * starts a TouchResetSuspend on scope for shareState and swaps resultRef's list for a fresh
 * SnapshotStateList copy.
 */
package app.taldaria

import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerEvent
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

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
) : suspend (AwaitPointerEventScope) -> Unit {

    // Written as an ordinary suspend block (it was a hand-driven restricted suspend lambda with
    // create/invokeSuspend). The continuation argument is kept for callers and not used.
    override suspend fun invoke(p1: AwaitPointerEventScope) {
        // The event comes from the constructor, not from p1, so the block inspects only that one
        // event and never waits for another.
        val innerIterator = this.touchEvents.changes.iterator()
        while (innerIterator.hasNext()) {
            // reacts only when one of the pointers was lifted
            if (!innerIterator.next().changedToUp()) {
                continue
            }
            println("El usuario ha dejado de tocar la pantalla2")
            this.selectedItem.value = null
            this.selectedRecipe.value = null
            this.shareTarget.value = null
            this.isLoading.value = false
            this.isSending.value = false
            this.scope.launch(block = TouchResetSuspend(this.shareState, null))
            val newList = SnapshotStateList<Any?>()
            // resultRef.element must hold an Iterable here, and null or another type makes the
            // cast throw. The ref ends up with a new list object, so holders of the old list do
            // not see later changes.
            newList.addAll((this.resultRef.element as Iterable<Any?>).toList())
            this.resultRef.element = newList
            return
        }
    }
}
