package app.coach

import android.content.Context
import android.content.Intent
import coach.chat.ui.CoachChatSource
import coachsource.CoachOpenSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import java.io.Serializable

/** Builds the intent that opens the coach screen with the extras DraletoCoachActivity reads. */
object DraletoCoachLauncher {

    /**
     * The coach screen opened as [source] ("ARGS_SOURCE") from [openSource] ("ARGS_OPEN_SOURCE"),
     * with the first request to send ("ARGS_IS_INSIGHTS"), the day insight to create
     * ("ARGS_PROGRESS_INSIGHTS") or the chat to reopen ("ARGS_CUSTOM_CHAT_ID"), when given. [mask]
     * is the callers' default-argument mask and is not read.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        source: CoachChatSource?,
        openSource: CoachOpenSource?,
        request: CreateChatAndReplyRequest?,
        dayInsightParam: Serializable?,
        chatId: String?,
        mask: Int = 0,
    ): Intent = Intent().setClassName(context, "com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity").apply {
        source?.let { putExtra("ARGS_SOURCE", it) }
        openSource?.let { putExtra("ARGS_OPEN_SOURCE", it) }
        request?.let { putExtra("ARGS_IS_INSIGHTS", it) }
        dayInsightParam?.let { putExtra("ARGS_PROGRESS_INSIGHTS", it) }
        chatId?.toLongOrNull()?.let { putExtra("ARGS_CUSTOM_CHAT_ID", it) }
    }
}
