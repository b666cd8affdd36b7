/*
 * Shows a voice error after a pause: no-connection failures wait 3 seconds and others 1.2 seconds.
 * Then recording pauses, the message is picked by error type and coloured, the countdown and timer
 * text are reset, and the record button and mic are disabled.
 */
package tallaria.voice

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaVoiceErrors
import extensions.fadeOut
import extensions.setVisible
import kotlinx.coroutines.delay

internal suspend fun presentVoiceError(error: Throwable, root: TallariaVoiceDialog) {
    if (error is Failure.NoInternetConnection)  delay(3000) else delay(1200)
    root.pauseRecording(false)
    val textError = if (error is TallariaVoiceErrors.TallariaVoiceEmptyData) root.getString(R.string.oops_i_didn_t_catch_that) else root.getString(R.string.something_went_wrong)
    val spannable = SpannableString(textError)
    // Text up to and including the first period is red, and the rest is grey-blue. For "Oops.
    // Retry" the split falls at index 5. With no period, indexOf gives -1, so the red span is
    // empty and all the text is grey-blue.
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(root.requireContext(), R.color.draleto_negativeRed)), 0,spannable.indexOf('.')+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(root.requireContext(), R.color.draleto_greyBlue)),  spannable.indexOf('.')+1, textError.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    root.countDownTimer.cancel()
    // A fresh timer built from countdownDurationMs replaces the cancelled one.
    root.countDownTimer = RecordingCountdownTimer(root, root.countdownDurationMs)
    root.binding.timerText.text ="00:00"
    root.disableRecordButton()
    root.binding.messageText.fadeOut(500)
    root.binding.controlsLayout.fadeOut(500)
    root.binding.hintText.fadeOut(500)
    root.binding.messageText.setVisible(true)
    root.binding.controlsLayout.setVisible(true)
    root.binding.hintText.setVisible(true)
    root.binding.messageText.text = spannable
    root.setMicEnabled(false)
}
