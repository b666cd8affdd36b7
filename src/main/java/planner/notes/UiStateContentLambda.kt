/*
 * Composable body that draws TagsScreen with the stored user, UI state and tag callbacks. Both
 * kind branches make the same call with the same arguments, so kind never changes what is drawn.
 * The last constructor argument is not kept as a field.
 */
package planner.notes

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

private class UiStateContentLambda(
    private val kind: Int,
    private val user: User,
    private val uiState: NotesUIState,
    private val onAddTag: () -> Unit,
    private val onRemoveTag: (NoteTag.CustomTag) -> Unit,
    private val onSelectTag: () -> Unit,
    private val onTagSource: (NoteTag.CustomTag) -> Unit,
    unused: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // The callbacks are passed through to TagsScreen untouched.
            0 -> TagsScreen(
                user = user,
                uiState = uiState,
                onAddTag = onAddTag,
                onRemoveTag = onRemoveTag,
                onSelectTag = onSelectTag,
                onTagSource = onTagSource
            )
            else -> TagsScreen(
                user = user,
                uiState = uiState,
                onAddTag = onAddTag,
                onRemoveTag = onRemoveTag,
                onSelectTag = onSelectTag,
                onTagSource = onTagSource
            )
        }
    }
}
