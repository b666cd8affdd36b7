package planner.notes

import state.SheetMode
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

data class NotesUIState(
    val isUploading: Boolean,
    val noteDailyRecord: DailyRecord?,
    val addNoteState: SheetMode,
    val isNoteTagsVisible: Boolean,
    val isCreateCustomTagVisible: Boolean,
    val isNotesHistoryVisible: Boolean,
    val noteBody: String,
    val tags: List<NoteTag>,
    val customTagIcon: String,
    val customTagState: String
) {
    /**
     * Negative once the body exceeds 512 characters. For example, 500 characters leave 12.
     */
    val remainingBodyChars: Int get() = 512 - noteBody.length

    /** The sheet's mode under the names the note sheet composables read. */
    val mode: SheetMode get() = addNoteState

    /** The record whose note is open. */
    val dailyRecord: DailyRecord? get() = noteDailyRecord

    /** The tags chosen for the note being written. */
    val mNoteTags: List<NoteTag> get() = tags

    /** Whether the tag-picking sheet is shown. */
    val isTagsSheetVisible: Boolean get() = isNoteTagsVisible

    /**
     * Removes the tag if it is present, otherwise appends it. Matching uses NoteTag equality.
     */
    fun toggleTag(tag: NoteTag): NotesUIState {
        val updatedTags = if (tags.contains(tag)) {
            tags - tag
        } else tags + tag
        return copy(tags = updatedTags)
    }

    fun withPlanNote(dailyRecord: DailyRecord, selectedDay: String?): NotesUIState {
        // Returns the state unchanged when the record has no plan note.
        val notes = dailyRecord.planNote ?: return this
        return copy(
            noteDailyRecord = dailyRecord,
            addNoteState = NoteSelection(notes, selectedDay),
            noteBody = notes.description ?: "",
            tags = notes.tags
        )
    }
}
