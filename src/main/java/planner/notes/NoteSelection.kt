/*
 * A sheet mode that carries one selected note and an optional label.
 */
package planner.notes

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note
import state.SheetMode

class NoteSelection(
    val note: Note,
    val label: String?,
) : SheetMode()
