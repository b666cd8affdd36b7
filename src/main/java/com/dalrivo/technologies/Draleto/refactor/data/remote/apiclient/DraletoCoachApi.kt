/*
 * Declares the Retrofit calls for the coach chat backend: attachment sessions, AI chat creation
 * and replies, paged chat and message listing, deletion, message type changes, confirmations, file
 * uploads and job lookups. Each call is a suspend function returning a Retrofit Response, so HTTP
 * error statuses come back as an unsuccessful Response with a null body rather than as an
 * exception, though network failures still throw. Every method except uploadFile sends its token
 * parameter verbatim as the Authorization header, so callers must include any scheme prefix.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.AttachmentSessionResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ChatMessageListResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageMealPlanRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.FetchJobResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.GetAllChatsListResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.PathMessageRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsight
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

interface DraletoCoachApi {
    /**
     * Takes only the Authorization value and sends no request body.
     */
    @POST("/api/v1/attachments/session")
    suspend fun createAttachmentSession(
        @Header("Authorization") token: String,
    ): Response<AttachmentSessionResponse>

    /**
     * Three methods post to this same path with different body types and response shapes. The body
     * type sent decides which request the server sees, and the declared response type decides what
     * Retrofit tries to parse.
     */
    @POST("/api/v1/ai/chats")
    suspend fun createChatAndReplyResponse(
        @Body body: CreateChatAndReplyRequest,
        @Header("Authorization") token: String,
    ): Response<CreateChatAndReplyResponse>

    /**
     * cursor defaults to null, and Retrofit leaves a null query parameter out of the URL, so a
     * call without a cursor asks for the first page.
     */
    @GET("/api/v1/chats")
    suspend fun fetchChats(
        @Header("Authorization") token: String,
        @Query("cursor") cursor: String? = null,
    ): Response<GetAllChatsListResponse>

    /**
     * idChat fills the {id} segment, and the cursor parameter pages the same way as in fetchChats.
     */
    @GET("/api/v1/chats/{id}/messages")
    suspend fun fetchAllMessageFromChat(
        @Path("id") idChat: Long,
        @Header("Authorization") token: String,
        @Query("cursor") cursor: String? = null,
    ): Response<ChatMessageListResponse>

    @DELETE("/api/v1/chats/{id}")
    suspend fun deleteChatById(
        @Path("id") id: Long,
        @Header("Authorization") token: String
    ): Response<Chat>

    @GET("/api/v1/ai/suggested-questions")
    suspend fun fetchAutoCompletions(
        @Header("Authorization") token: String
    ): Response<List<String>>

    @POST("/api/v1/ai/chats")
    suspend fun createDayInsights(
        @Header("Authorization") token: String,
        @Body body: CreateDayInsight,
    ): Response<CreateChatAndReplyResponse>

    @POST("/api/v1/ai/chats")
    suspend fun createMessageMealPlanAndGetReply(
        @Header("Authorization") token: String,
        @Body body: CreateMessageMealPlanRequest
    ): Response<List<ReplyResponse>>

    @POST("/api/v1/ai/chats/{id}/messages")
    suspend fun createMessageAndGetReply(
        @Header("Authorization") token: String,
        @Path("id") idChat: Long,
        @Body body: CreateMessageRequest
    ): Response<List<ReplyResponse>>

    @PATCH("/api/v1/chats/{id}/messages/{messageId}/type")
    suspend fun patchMessageAndGetReply(
        @Header("Authorization") token: String,
        @Path("id") idChat: Long,
        @Path("messageId") messageId: Long,
        @Body body: PathMessageRequest
    ): Response<ReplyResponse>

    /**
     * Retrofit binds path values by name, so messageId fills message_id and chatId fills chat_id
     * even though the parameters are listed in the reverse order of the URL.
     */
    @POST("/api/v1/chats/{chat_id}/messages/{message_id}/confirm")
    suspend fun updateConfirmMessage(
        @Header("Authorization") token: String,
        @Path("message_id") messageId: Long,
        @Path("chat_id") chatId: Long,
    ): Response<ConfirmationWithRepliesResponse>

    @PUT
    suspend fun uploadFile(
        @Url uploadUrl: String,
        @Body file: RequestBody,
        @Header("Content-Type") contentType: String,
        @Header("x-goog-acl") acl: String = "public-read"
    ):  Response<ResponseBody>

    @GET("/api/v1/jobs/{jobId}")
    suspend fun fetchJobId(
        @Header("Authorization") token: String,
        @Path("jobId") jobId: Long,
    ): Response<FetchJobResponse>
}
