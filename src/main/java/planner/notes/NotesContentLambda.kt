/*
 * A lambda taking a Composer and an Int that shows NotesScreen with the captured notes and plan UI
 * states, toast state, language and three callbacks. Neither argument is read, and both kind
 * branches pass identical arguments.
 */
package planner.notes

import androidx.compose.runtime.Composer
import app.plan.banner.PlanUiState
import app.support.ToastState

internal class NotesContentLambda(
    private val notesUIState: NotesUIState,
    private val planUIState: PlanUiState,
    private val tagsState: ToastState,
    private val language: String,
    private val onTagClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSubmit: (NotesUIState) -> Unit,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> NotesScreen(
                notesUIState, planUIState, tagsState, language, onTagClick, onDismiss, onSubmit
            )

            else -> NotesScreen(
                notesUIState, planUIState, tagsState, language, onTagClick, onDismiss, onSubmit
            )
        }
    }
}
