/*
 * Cases of app.ui.compose.ActionLambda that are library code R8 merged into the class (the build
 * uses the real library for them), moved here verbatim so that ActionLambda can compile:
 * - kind 26: Compose Material3, androidx.compose.material3.ModalBottomSheet (ModalBottomSheetKt):
 *   the drag handle's "expand" semantics action, which expands the sheet when its anchored
 *   draggable state accepts SheetValue.Expanded and reports the action as handled (true). It reads
 *   SheetState.anchoredDraggableState, internal to material3. No app code builds an ActionLambda
 *   with kind 26 (construction sites use 5, 20, 22 and the fixed-kind constructors).
 * Not compiled (kept for the record).
 */
package app.ui.compose

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambdaPending(arg: Any?, arg2: Any?, arg3: Any?, val caseId: Int) : Function0<Any?> {
    val primary: Any? = arg
    val secondary: Any? = arg2
    val tertiary: Any? = arg3

    override fun invoke(): Any? = when (caseId) {
        26 -> {
            val sheetState = primary as SheetState
            // confirmValueChange acts as a gate: the sheet expands only if its anchored state
            // accepts Expanded. The case returns true whether or not it expands.
            if (sheetState.anchoredDraggableState.confirmValueChange(SheetValue.Expanded)) {
                val expandingSheetState = tertiary as SheetState
                (secondary as CoroutineScope).launch { expandingSheetState.expand() }
            }
            true
        }
        else -> throw IllegalArgumentException("ActionLambdaPending: kind $caseId stays in ActionLambda.kt")
    }
}
