/*
 * Content of a bottom sheet for editing a custom tag. It reads the current tag from
 * selectedTagState, hands it to CustomTagSheet, and writes edits back into the same state so the
 * sheet recomposes with them. Save and cancel go straight to the given callbacks. Closing launches
 * delayedDismiss in scope, which hides the sheet before onClose runs.
 */
package planner.notes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import androidx.compose.material3.SheetState

private class TagBottomSheetContent(
    private val user: User,
    private val uiState: NotesUIState,
    private val onSave: () -> Unit,
    private val onCancel: () -> Unit,
    private val selectedTagState: MutableState<NoteTag.CustomTag>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onClose: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val value by selectedTagState
        val onDismiss: () -> Unit = {
            scope.launch { delayedDismiss(sheetState, onClose) }
        }
        // Remembered once, so the same change handler survives recompositions. It writes to the
        // state object itself, not to the delegated local value.
        val tagContent = remember {
            { selected: NoteTag.CustomTag ->
                selectedTagState.value = selected
            }
        }
        CustomTagSheet(
            user = user,
            uiState = uiState,
            customTag = value,
            onTagChanged = tagContent,
            onSave = onSave,
            onCancel = onCancel,
            onClose = onDismiss
        )
    }
}
