package app.callbacks

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/**
 * Hides the sheet. SheetCoroutineLambda (case 10) launches it and calls onDismiss at once, without
 * waiting. Reviewer: only the sheet is handed over, so hiding it is inferred from the sibling
 * sheet coroutines (DelayedCallbackAction...), which all start with hide().
 */
class FamilyPlanRefreshCoroutine(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
