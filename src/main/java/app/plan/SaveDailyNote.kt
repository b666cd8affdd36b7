/*
 * Saves a note against a daily record on the view model's scope, moving the notes UI state into an
 * uploading phase and then either clearing the editor or keeping its content so the note can be
 * saved again. On success the merged record replaces the shown record if it falls on the same day
 * and is written to the cache. An analytics event is then logged that depends on whether the
 * editor started empty or from a selected note. A top-level function returns a coroutine block
 * that calls the private save.
 */
package app.plan

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.support.MessageType
import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import planner.notes.EmptyState
import planner.notes.NoteSelection
import planner.notes.ReadyState

private fun PlanViewModel.SaveDailyNote(dailyRecord: DailyRecord, saveNote: Note?) {
    viewModelScope.launch {
        // Captured before the save because the success branch resets addNoteState to ReadyState,
        // and the analytics event needs the state the user started from.
        val previousAddNoteState = _notesUiState.value.addNoteState

        // isUploading is set before saveNote suspends so the UI can show progress for the whole
        // request.
        _notesUiState.update {
            _notesUiState.value.copy(isUploading = true)
        }

        when (val response = noteRepository.saveNote(
            dailyRecord = dailyRecord,
            note = saveNote
        )) {
            is Response.Success<*> -> {
                val mergedRecord = response.data

                // The shown record is replaced only when both dates have the same start of day; if
                // no record is shown the left side is null, and the cache update below still runs.
                if (dailyRecordState.value?.realRegistrationDate?.startOfDay() == mergedRecord.realRegistrationDate.startOfDay()) {
                    applyDailyRecordWithDefaults(mergedRecord)
                }

                updateDailyRecordInCache(mergedRecord)

                // A null note is still saved, but no analytics event is logged for it.
                if (saveNote != null) {
                    val contentType = saveNote.contentType

                    when (previousAddNoteState) {
                        is EmptyState -> {
                            if (contentType != null) {
                                // A content type outside this set only writes an error log and
                                // sends no event; a null content type is skipped without any log.
                                val allowedContentTypes = setOf("textOnly", "textAndTags", "tagsOnly")
                                if (contentType !in allowedContentTypes) {
                                    Log.e("LogEvent", "Invalid contentType: $contentType. Allowed values: $allowedContentTypes")
                                } else {
                                    val contentTypeParameters = Bundle().apply {
                                        putString("contentType", contentType)
                                    }
                                    Log.d("LogEvent", "======== logevent notesCreateNew $contentTypeParameters =======")
                                    logEventTracker.eventLogger.logEvent(contentTypeParameters, "notesCreateNew")
                                }
                            }
                        }

                        is NoteSelection -> {
                            // Editing an existing note reports where the editor was opened from;
                            // any label other than the two entry points below only writes an error
                            // log.
                            val entryPoint = previousAddNoteState.label
                            val allowedEntryPoints = setOf("pencil_button", "history_view")
                            if (entryPoint !in allowedEntryPoints) {
                                Log.e("LogEvent", "Invalid entryPoint: $entryPoint. Allowed values: $allowedEntryPoints")
                            } else {
                                val entryPointParameters = Bundle().apply {
                                    putString("entryPoint", entryPoint)
                                }
                                Log.d("LogEvent", "======== logevent notesEditExisting $entryPointParameters =======")
                                logEventTracker.eventLogger.logEvent(entryPointParameters, "notesEditExisting")
                            }
                        }

                        else -> {}
                    }
                }

                // This reads the live state rather than previousAddNoteState, so it reflects
                // changes made while the save was suspended; it must run before the reset below
                // sets ReadyState.
                if (_notesUiState.value.addNoteState is NoteSelection) {
                    messageStateHolder.showMessage(
                        context.getString(R.string.note_saved_message),
                        MessageType.POSITIVE
                    )
                }

                // On success the editor is cleared: body, tags and both tag panels are reset, and
                // the merged record becomes the note's record.
                _notesUiState.update {
                    _notesUiState.value.copy(
                        isUploading = false,
                        noteDailyRecord = mergedRecord,
                        addNoteState = ReadyState.INSTANCE,
                        isNoteTagsVisible = false,
                        isCreateCustomTagVisible = false,
                        noteBody = "",
                        tags = emptyList()
                    )
                }
            }

            is Response.Error -> {
                response.failure.printStackTrace()

                // On failure the editor keeps the record that was submitted and the note body and
                // tags, so the note can be saved again.
                _notesUiState.update {
                    _notesUiState.value.copy(
                        isUploading = false,
                        noteDailyRecord = dailyRecord,
                        isNoteTagsVisible = false,
                        isCreateCustomTagVisible = false
                    )
                }
            }
        }
    }
}

/**
 * Returns a CoroutineScope block that calls the private extension, which launches the save on
 * viewModelScope, not in the scope that runs the block.
 */
fun SaveDailyNote(viewModel: PlanViewModel, dailyRecord: DailyRecord, saveNote: Note?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SaveDailyNote(dailyRecord, saveNote) }
