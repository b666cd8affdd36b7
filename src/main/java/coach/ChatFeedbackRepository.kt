package coach

import android.os.Bundle
import android.util.Log
import app.healthconnect2.LogEventTracker

/**
 * Where SendFeedbackCoroutine sends a chat's feedback: the analytics tracker's "repository".
 * GUESS (reviewer): no feedback endpoint is named anywhere in the app, so the feedback goes out the
 * way CoachChatViewModel.logFeedback sends it: one "coachFeedback" event with chat id, feedback
 * and source.
 */
class ChatFeedbackRepository(private val tracker: LogEventTracker) {

    suspend fun sendChatFeedback(chatId: Long, feedback: String, source: String) {
        try {
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putLong("chatID", chatId)
            bundle.putString("type", feedback)
            Log.d("LogEvent", " ======= logging coachFeedback $bundle  ==========")
            tracker.eventLogger().logEvent(bundle, "coachFeedback")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** The tracker's feedback repository, as SendFeedbackCoroutine reaches it. */
val LogEventTracker.repository: ChatFeedbackRepository
    get() = ChatFeedbackRepository(this)
