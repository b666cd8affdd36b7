package app.progress.actions

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// The two bodies SheetCloseAction launches, in the form it launches them.

/** Hides the sheet; what ctx holds stays. */
fun CloseSheetCoroutine(
    sheetState: SheetState,
    ctx: Ref.ObjectRef<Any?>,
    continuation: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}

/**
 * Hides the sheet, then clears what ctx holds (the item the sheet was opened on), so the next
 * opening starts from nothing. Guess: no caller says what ctx holds.
 */
fun ResetStateCoroutine(
    sheetState: SheetState,
    ctx: Ref.ObjectRef<Any?>,
    continuation: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
    ctx.element = null
}
