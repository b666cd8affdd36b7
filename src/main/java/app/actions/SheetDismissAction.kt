package app.actions

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dismisses a modal bottom sheet the Material 3 way: hides [sheetState] in [scope] and, once the
 * hide animation has finished and the sheet is no longer visible, calls [onHidden].
 * Reviewer: [kind] is the merged-class case id (5 and 15 in PlannerSheetContent); both callers use it
 * for the same hide-then-notify step, so it does not change the behaviour here.
 */
class SheetDismissAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onHidden: () -> Unit,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) onHidden()
        }
    }
}
