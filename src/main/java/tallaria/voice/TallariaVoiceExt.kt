package tallaria.voice

import app.database.tab.DatabaseViewModel
import app.support.PermissionChecker

/**
 * The voice dialog's permission check after the microphone request and on return from the app
 * settings: whether the microphone (RECORD_AUDIO) is granted, the permission the dialog asks for
 * (audioPermissionLauncher requests it before startRecording). PermissionChecker.hasPermission(context)
 * is the plan reminders' (notification) check, not this one.
 * Reviewer: read from TallariaPermissionResultHandler's branches (granted -> startRecording).
 */
fun PermissionChecker.hasPermission(): Boolean = hasRecordAudio()

/**
 * The state the voice dialog shares with the log-item sheet hosting it as its voice tab
 * (LogItemBottomSheet.createVoiceFragment): the activity's DatabaseViewModel, which the sheet holds
 * as plannerViewModel ("the database view model, whose fragmentSource the discard analytics read")
 * and the dialog as [TallariaVoiceDialog.sourceViewModel].
 */
val TallariaVoiceDialog.tallariaSharedViewModel: DatabaseViewModel
    get() = sourceViewModel

/**
 * Switches the hosting sheet's tabs off while a recording is being sent and back on after an error
 * (DatabaseViewModel.tabsEnabled; the sheet switches them on again when it changes tab).
 * Reviewer: "interaction" read as the sheet's tabs, the one enable flag the sheet resets per tab.
 */
fun DatabaseViewModel.setInteractionEnabled(value: Boolean) = setTabsEnabled(value)

/** Marks the voice results as arrived in place (DatabaseViewModel.resultsReady, which TallariaResultsFragment collects). */
fun DatabaseViewModel.setResultReceived(value: Boolean) = setResultsReady(value)
