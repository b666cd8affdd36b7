package tallaria.voice

// The voice dialog's preference and views under the names its helpers read them by.

import app.database.migrations.AppPreferences

/** Whether the user lets the app vibrate the phone (isPhoneVibrationEnabled), read as a value. */
val AppPreferences.isPhoneVibrationEnabled: Boolean get() = isPhoneVibrationEnabled()

/** The voice dialog's reactive voice shape (its Rive view), as the click handler names it. */
val com.dalrivo.technologies.Draleto.databinding.FragmentBinding.amplitudeView get() = riveView

/** Whether the recorder is recording now (started and not paused). */
fun app.audio.AudioRecorder.isRecording(): Boolean = isRecording

/** Ends the recording so it can be sent: the recorder stops and keeps its file in [cacheDir]. */
fun app.audio.AudioRecorder.finishRecording(cacheDir: java.io.File) = stopRecording(cacheDir)
