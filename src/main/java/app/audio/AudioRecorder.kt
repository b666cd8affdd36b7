package app.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import tallaria.voice.TallariaClickHandler
import support.util.MiscUtils
import java.io.File

class AudioRecorder(
    val context: Context,
    val onCallback: TallariaClickHandler
) {

    // -----------------------------
    // States
    // -----------------------------
    var recorder: MediaRecorder? = null

    /**
     * isRecording is true only while started and not paused.
     */
    var isStarted = false
    var isPaused = false

    var outputFile: File? = null

    var timerHandler: Handler? = null
    var timerRunnable: Runnable? = null
    var suppressDismiss = false
    var elapsedMillis: Long? = 0L
    var elapsedText: String = "00:00"




    // -----------------------------
    // Public API
    // -----------------------------

    val isRecording get() = isStarted && !isPaused

    /**
     * elapsedMillis is cleared before anything can throw. If stop() throws, the recorder is
     * still released and the timer clean-up and isStarted reset still run.
     */
    fun stopRecording(file: File) {
        try {
            elapsedMillis = 0L

            recorder?.let {
                try {
                    it.stop()
                } catch (e: RuntimeException) {
                    MiscUtils.logError("Error stopping recorder: ", e.message, "AudioRecorderImpl")
                }
                it.release()
            }
            recorder = null

            // Expects timerRunnable to be set whenever timerHandler is. Otherwise the !! throws
            // into the catch.
            timerHandler?.removeCallbacks(timerRunnable!!)
            timerHandler = null
            timerRunnable = null

            isStarted = false
        } catch (e: Exception) {
            MiscUtils.logError("Error stopping recorder: ", e.message, "AudioRecorderImpl")
        }
    }

    /** The log sheet reads the MediaRecorder under this name. */
    val mediaRecorder: MediaRecorder? get() = recorder

    /** A recording was started and not yet stopped (paused counts as active). */
    fun isActive(): Boolean = isStarted
}
