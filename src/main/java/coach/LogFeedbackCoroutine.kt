/*
 * Records user feedback on the current chat by logging a coachFeedbackMessage analytics event,
 * starting an IO coroutine that sends the feedback to the backend, then showing a thank-you toast
 * and clearing updateSignal. The chatId in uiStateHolder must be set, as it is force-unwrapped
 * before anything else runs.
 */
package coach

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import coach.chat.ui.ToastEvent
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogFeedbackCoroutine(
    val viewModel: CoachChatViewModel,
    val feedback: String,
    val appContext: Context
) {
    fun run() {
        val analyticsLogger = viewModel.analyticsLogger
        val source = viewModel.source
        val chatId = viewModel.uiStateHolder.value.chatId!!

        try {
            val bundle = Bundle()
            if (source != null) {
                bundle.putString("source", source)
            }
            // The Long chat id is narrowed to Int for the bundle, keeping only its low 32 bits.
            bundle.putInt("chatID", chatId.toInt())
            bundle.putString("feedback", feedback)
            Log.d("LogEvent", " ======= logging coachFeedbackMessage $bundle  ==========")
            analyticsLogger.eventLogger().logEvent(bundle, "coachFeedbackMessage")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val feedbackChatId = viewModel.uiStateHolder.value.chatId!!
        // launch returns at once, so the toast and signal reset below happen before the send
        // finishes, and a failure there isn't seen here.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SendFeedbackCoroutine(
                viewModel = viewModel,
                chatId = feedbackChatId,
                feedback = feedback,
            ).run()
        }
        viewModel.toastEvents.value =
            ToastEvent(appContext.getString(R.string.thank_youfor_the_feedback))
        viewModel.updateSignal.value = null
    }
}
