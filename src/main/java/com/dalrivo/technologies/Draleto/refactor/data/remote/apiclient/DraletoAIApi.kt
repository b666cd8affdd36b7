/*
 * Retrofit declarations for AI-backed services: photo scanning and its improvement pass, day
 * insight summaries, recipe generation, and text and voice food scanning. The paths start with a
 * slash, so Retrofit resolves them against the host root and drops any path on the base URL. Photo
 * and voice calls are multipart uploads in which each text field is its own named RequestBody
 * part, while the other calls send JSON bodies. Every call takes the Authorization header as its
 * first argument.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RecipeGeneratedByIA
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.createWithAI.CreateWithAI
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights.DayInsightSummaryRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights.DayInsightSummaryResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaApiBody
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaTextRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaVoiceApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface DraletoAIApi {

    /**
     * The photo part has no name in its annotation, so the MultipartBody.Part must carry its own
     * form name and filename. massSystem is filled from the parameter spelled massSysten.
     */
    @POST("/api/v2/scan/photo")
    @Multipart
    suspend fun scanPhoto(
        @Header("Authorization") authorization: String,
        @Part photo: MultipartBody.Part,
        @Part("databaseLanguage") databaseLanguage: RequestBody,
        @Part("massSystem") massSysten: RequestBody,
        @Part("meal") meal: RequestBody,
        @Part("countryCode") countryCode: RequestBody,
        @Part("countryName") countryName: RequestBody,
    ) : Response<DraletoBelderiaResponse>

    /**
     * Sends the photo again with title, message, subcollection, tokens and country fields,
     * together with the same language, meal, mass system and country fields as scanPhoto.
     */
    @POST("/api/v2/scan/photo/improve")
    @Multipart
    suspend fun scanPhotoImprove(
        @Header("Authorization") authorization: String,
        @Part photo: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("message") message: RequestBody,
        @Part("subcollection") subcollection: RequestBody,
        @Part("tokens") tokens: RequestBody,
        @Part("country") country: RequestBody,
        @Part("meal") meal: RequestBody,
        @Part("databaseLanguage") databaseLanguage: RequestBody,
        @Part("massSystem") massSysten: RequestBody,
        @Part("countryCode") countryCode: RequestBody,
        @Part("countryName") countryName: RequestBody,
    ) : Response<DraletoBelderiaResponse>

    /**
     * Sends a JSON DayInsightSummaryRequest, and the parameter named token fills the same
     * Authorization header.
     */
    @POST("/api/v2/insights/day/summary")
    suspend fun insightsDaySummary(
        @Header("Authorization") token: String,
        @Body request: DayInsightSummaryRequest,
    ) : Response<DayInsightSummaryResponse>

    @POST("/api/v2/generation/create-with-ai")
    suspend fun createWithAI(
        @Header("Authorization") token: String,
        @Body request: CreateWithAI,
    ) : Response<RecipeGeneratedByIA>

    /**
     * The declared type allows a null body, so a successful response may still carry no
     * TallariaApiBody.
     */
    @POST("/api/v2/scan/text")
    suspend fun scanText(
        @Header("Authorization") token: String,
        @Body request: TallariaTextRequest,
    ) : Response<TallariaApiBody?>

    /**
     * The five meal parts default to null, and Retrofit skips null parts, so only the meals
     * actually passed go into the upload.
     */
    @Multipart
    @POST("/api/v2/scan/voice")
    suspend fun scanVoice(
        @Header("Authorization") token: String,
        @Part audio: MultipartBody.Part,
        @Part("language") language: RequestBody,
        @Part("country") country: RequestBody,
        @Part("platform") platform: RequestBody,
        @Part("focus") focus: RequestBody,
        @Part("breakfast") breakfast: RequestBody? = null,
        @Part("mid_morning") mid_morning: RequestBody? = null,
        @Part("lunch") lunch: RequestBody? = null,
        @Part("mid_afternoon") mid_afternoon: RequestBody? = null,
        @Part("dinner") dinner: RequestBody? = null,
        @Part("massSystem") massSysten: RequestBody
    ) : Response<TallariaVoiceApiResponse?>

}
