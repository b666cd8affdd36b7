/*
 * Launches one of two coroutines in the given scope: kind 0 starts CloseSheetCoroutine and any
 * other kind starts ResetStateCoroutine, both with the same sheet state and shared reference.
 */
package app.progress.actions

import app.progress.actions.ResetStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import androidx.compose.material3.SheetState

class SheetCloseAction(val scope: CoroutineScope, val sheetState: SheetState, val ctx: Ref.ObjectRef<Any?>, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch(block = CloseSheetCoroutine(sheetState, ctx, null))
            else -> scope.launch(block = ResetStateCoroutine(sheetState, ctx, null))
        }
    }
}
