/*
 * When the note editor closes, this reads a NotesUIState from the State and either saves an edited
 * note, creates a new note, or resets the editor fields. Saves go to the handler together with the
 * daily record. The reset goes through the state updater instead, and it is skipped whenever a
 * save happens.
 */
package planner.notes

import app.actions.PlanActionHandler
import app.state.NotesStateUpdater
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note
import java.util.Date
import androidx.compose.runtime.State

internal class SaveNoteAction(
    private val onNoteSaved: PlanActionHandler,
    private val isNewNote: Boolean,
    private val updateState: NotesStateUpdater,
    private val stateFlow: State
) {
    operator fun invoke() {
        val state = stateFlow.value as NotesUIState
        val record = state.noteDailyRecord
        // Without a daily record, nothing is saved and the editor is not reset.
        if (record == null) return

        val addState = state.addNoteState
        val body = state.noteBody
        val tags = state.tags

        // Editing: save the note if its text or tags changed and it still has content
        if (addState is NoteSelection) {
            // A null description counts as an empty body. A note with no text, left with body "",
            // is therefore unchanged.
            val descriptionChanged = (addState.note.description ?: "") != body
            val tagsChanged = addState.note.tags != tags
            if (descriptionChanged || tagsChanged) {
                // An edit that leaves the text blank and removes every tag is not saved. Because a
                // NoteSelection is never EmptyState, it falls through to the reset.
                if (!body.isBlank() || tags.isNotEmpty()) {
                    val now = Date()
                    onNoteSaved(
                        record,
                        addState.note.copy(
                            description = if (!body.isBlank()) body else null,
                            tags = tags,
                            updatedAt = now
                        )
                    )
                    return
                }
            }
        }

        // Creating a new note
        if (addState is EmptyState && isNewNote) {
            val now = Date()
            // The id comes only from the daily record, so record "R1" gives "R1-planNote". The new
            // description is trimmed, while edited descriptions keep the body as typed.
            onNoteSaved(
                record,
                Note(
                    id = record.dailyRecordID + "-planNote",
                    description = body.trim().toString(),
                    tags = tags,
                    createdAt = now,
                    updatedAt = now
                )
            )
        } else {
            // Just close and reset
            updateState(
                state.copy(
                    addNoteState = ReadyState.INSTANCE,
                    isNoteTagsVisible = false,
                    isCreateCustomTagVisible = false,
                    noteBody = "",
                    tags = emptyList()
                )
            )
        }
    }
}
