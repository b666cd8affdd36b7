package coachdata

import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsight
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import coachmodels.ConfirmationItem
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoCoachApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.FetchJobResponse
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** One page of a chat's messages; [cursor] asks for the next (older) page. */
data class ChatMessagesPage(
    val messages: List<ReplyResponse>? = null,
    @SerializedName("next_cursor") val cursor: String? = null,
)

/** One page of the user's chats; [cursor] asks for the next page. */
data class ChatsPage(
    val chats: List<Chat> = emptyList(),
    @SerializedName("next_cursor") val cursor: String? = null,
)

/** The coach chat calls of [api], as Response values; 404 on a chat is DraletoCoachChatNotFound, 429 DraletoCoachRequestExpired. */
class CoachChatRepository(
    private val api: DraletoCoachApi,
    private val prefs: AppPreferences,
    private val records: DailyRecordRepository2,
) {
    private fun token(): String = "Bearer ${prefs.getFirebaseTokenId()}"

    private inline fun <T> call(block: () -> retrofit2.Response<T>): Response<T> = try {
        val response = block()
        val body = response.body()
        when {
            response.isSuccessful && body != null -> Response.Success(body)
            response.code() == 404 -> Response.Error(Failure.DraletoCoachChatNotFound)
            response.code() == 429 -> Response.Error(Failure.DraletoCoachRequestExpired)
            else -> Response.Error(Failure.FirebaseError(response.errorBody()?.string() ?: "HTTP ${response.code()}"))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun createChatAndReply(request: CreateChatAndReplyRequest): Response<CreateChatAndReplyResponse> =
        call { api.createChatAndReplyResponse(request, token()) }

    /** Asks the coach about the day of [param]'s record: its nutrients against the user's targets. */
    suspend fun createDayInsight(param: CreateDayInsightParam, context: Context): Response<CreateChatAndReplyResponse> {
        val user = UserSession.user ?: return Response.Error(Failure.UserSessionsError("No user"))
        val record = when (val r = records.fetchDailyRecordById(param.dailyRecordId)) {
            is Response.Success -> r.data ?: return Response.Error(Failure.FirebaseError("no record"))
            is Response.Error -> return r
        }
        return call { api.createDayInsights(token(), CreateDayInsight.createDayInsight(record, user, context)) }
    }

    suspend fun sendMessage(request: CreateMessageRequest): Response<List<ReplyResponse>> =
        call { api.createMessageAndGetReply(token(), request.chatId, request) }

    suspend fun confirmReply(replyId: Long, chatId: Long): Response<ConfirmationWithRepliesResponse> =
        call { api.updateConfirmMessage(token(), replyId, chatId) }

    /** Confirms the coach message [confirmation] stands for, in the chat it belongs to. */
    suspend fun confirm(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> {
        val reply = confirmation.reply ?: return Response.Error(Failure.DraletoCoachChatNotFound)
        val chatId = reply.chatId ?: return Response.Error(Failure.DraletoCoachChatNotFound)
        return confirmReply(reply.id, chatId)
    }

    /** The questions the coach suggests asking. */
    suspend fun fetchSuggestions(): Response<List<String>> = call { api.fetchAutoCompletions(token()) }

    /** The state of server job [jobId] (the coach's meal-plan job), polled until it is done. */
    suspend fun fetchJob(jobId: Long): Response<FetchJobResponse> = call { api.fetchJobId(token(), jobId) }

    /** A page of the user's chats, newest first; [cursor] asks for the next page. */
    suspend fun fetchChats(cursor: String? = null): Response<ChatsPage> =
        when (val r = call { api.fetchChats(token(), cursor) }) {
            is Response.Success -> Response.Success(Gson().run { fromJson(toJson(r.data), ChatsPage::class.java) })
            is Response.Error -> r
        }

    suspend fun getChatMessages(chatId: Long, cursor: String?): Response<ChatMessagesPage> =
        when (val r = call { api.fetchAllMessageFromChat(chatId, token(), cursor) }) {
            is Response.Success -> Response.Success(Gson().run { fromJson(toJson(r.data), ChatMessagesPage::class.java) })
            is Response.Error -> r
        }

    /** Deletes chat [chatId] on the server (the chat-history drawer's delete); the answer is the deleted chat. */
    suspend fun deleteChat(chatId: Long): Response<Chat> = call { api.deleteChatById(chatId, token()) }
}
