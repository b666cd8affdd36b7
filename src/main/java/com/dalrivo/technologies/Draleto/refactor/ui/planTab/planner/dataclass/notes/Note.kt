package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes

import java.io.Serializable
import java.util.Date

/**
 * The note written on one day's plan (DailyRecord.planNote): free text and/or tags.
 * SaveNoteAction creates it with id "<dailyRecordID>-planNote" and a null description when the
 * body is blank; edits copy it with new text, tags and updatedAt.
 */
data class Note(
    val id: String,
    val description: String? = null,
    val tags: List<NoteTag> = emptyList(),
    val createdAt: Date = Date(),
    val updatedAt: Date = Date()
) : Serializable {

    /**
     * What the note holds, as logged by SaveDailyNote ("textOnly", "textAndTags", "tagsOnly");
     * null for a note with neither text nor tags.
     */
    val contentType: String?
        get() {
            val hasText = !description.isNullOrBlank()
            val hasTags = tags.isNotEmpty()
            return when {
                hasText && hasTags -> "textAndTags"
                hasText -> "textOnly"
                hasTags -> "tagsOnly"
                else -> null
            }
        }
}
