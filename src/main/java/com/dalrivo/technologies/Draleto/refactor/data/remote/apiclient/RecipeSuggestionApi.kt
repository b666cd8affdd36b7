package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponseParse

/**
 * These calls carry no Authorization header, unlike the recipe endpoints in PlannerDraletoAppApi.
 * Their paths are relative to the configured base URL.
 */
interface RecipeSuggestionApi {
    @POST("yukiRecipeSuggestions")
    suspend fun fetchYukiRecipeSuggestions(@Body body: MealSuggestionRequest): Response<MealSuggestionResponseParse>

    @POST("yukiRecipeSuggestionsWithModel")
    suspend fun fetchYukiRecipeSuggestionsModel(@Body body: MealSuggestionRequest): Response<MealSuggestionResponseParse>
}
