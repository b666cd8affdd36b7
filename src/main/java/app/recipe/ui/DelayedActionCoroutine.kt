/*
 * Hides the bottom sheet, waits, then tells the view model in the shared reference that the sheet
 * has closed.
 */
package app.recipe.ui

import app.database.tab.DatabaseViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedActionCoroutine(
    val sheetState: SheetState,
    val viewModel: Ref.ObjectRef<DatabaseViewModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        sheetState.hide()
        // onSheetClosed runs only after hide() has returned and a further 400 ms pause has passed.
        delay(400L)
        viewModel.element.onSheetClosed()
    }
}
