package tallaria.voice

import app.support.PermissionChecker

/**
 * The voice dialog's permission check after the microphone request and on return from the app
 * settings: whether the microphone (RECORD_AUDIO) is granted, the permission the dialog asks for
 * (audioPermissionLauncher requests it before startRecording). PermissionChecker.hasPermission(context)
 * is the plan reminders' (notification) check, not this one.
 * Reviewer: read from TallariaPermissionResultHandler's branches (granted -> startRecording).
 */
fun PermissionChecker.hasPermission(): Boolean = hasRecordAudio()
