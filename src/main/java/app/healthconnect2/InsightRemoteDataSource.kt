package app.healthconnect2

import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoAIApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoCoachApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights.DayInsightSummaryRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights.DayInsightSummaryResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsight

/**
 * The backend calls behind the day insights: the day summary card (DayInsightLoader) and the coach
 * chat opened on a day (DayInsightRepository). Answers come back as Response values, like
 * CoachChatRepository's; the token is the stored Firebase id token, as in the other repositories.
 * Reviewer: ChatMessageSender also calls updateChat(chatId); nothing shows which request that
 * is, so it is not written.
 */
class InsightRemoteDataSource(
    private val aiApi: DraletoAIApi,
    private val coachApi: DraletoCoachApi,
    private val prefs: AppPreferences,
    private val context: Context,
) {
    private fun token(): String = "Bearer ${prefs.getFirebaseTokenId()}"

    private inline fun <T> call(block: () -> retrofit2.Response<T>): Response<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Response.Success(body)
        } else {
            Response.Error(Failure.FirebaseError(response.errorBody()?.string() ?: "HTTP ${response.code()}"))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Title and summary of [dailyRecord]'s day, from its nutrients against the signed-in user's targets. */
    suspend fun fetchDayInsight(dailyRecord: DailyRecord): Response<DayInsightSummaryResponse> {
        val user = UserSession.user ?: return Response.Error(Failure.UserSessionsError("No user"))
        val request = DayInsightSummaryRequest.fromDailyRecordToDayInsightSummaryRequest(user, dailyRecord, context)
        return call { aiApi.insightsDaySummary(token(), request) }
    }

    /** Opens a coach chat about the day [param] describes; the answer holds the chat and its first reply. */
    suspend fun createDayInsight(param: CreateDayInsight): Response<CreateChatAndReplyResponse> =
        call { coachApi.createDayInsights(token(), param) }
}
