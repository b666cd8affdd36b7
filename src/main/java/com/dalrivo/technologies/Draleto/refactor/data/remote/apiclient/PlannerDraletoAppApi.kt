/*
 * Declares the planner and suggestion calls: meal plan generation on two paths, food suggestions
 * with and without a model, and recipe suggestions on two paths. Both methods in each pair take
 * the same body type, so callers switch variants by choosing a method. The paths start with a
 * slash, so they resolve against the host root rather than the base URL's path.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponseParse

interface PlannerDraletoAppApi {

    @POST("/api/v1/yuki/planner")
    suspend fun postPlanner(
        @Body body: PlannerParams,
        @Header("Authorization") authorization: String
    ): Response<List<List<DayMealMealItem>>>  // cambia el tipo de respuesta según tus necesidades

    @POST("/api/v1/yuki/planner-v2")
    suspend fun postPlannerV2(
        @Body body: PlannerParams,
        @Header("Authorization") authorization: String
    ): Response<List<List<DayMealMealItem>>>  // cambia el tipo de respuesta según tus necesidades

    /**
     * Items come back as untyped maps nested two list levels deep. Callers read fields by key and
     * cast the values themselves.
     */
    @POST("/api/v1/yuki/food-suggestions")
    suspend fun postFoodsSuggestions(
        @Body foodSuggestionRequest: FoodSuggestionRequest,
        @Header("Authorization") token: String
    ): Response<List<List<HashMap<String, Any>>>>

    /**
     * Takes the same body and returns the same response shape as postFoodsSuggestions, but lists
     * the Authorization parameter first.
     */
    @POST("/api/v1/mixed/food-suggestions-with-model")
    suspend fun postFoodSuggestionsModel(
        @Header("Authorization") token: String,
        @Body foodSuggestionRequest: FoodSuggestionRequest
    ): Response<List<List<HashMap<String, Any>>>>

    @POST("/api/v1/yuki/recipe-suggestions")
    suspend fun fetchRecipSuggestions(
        @Header("Authorization") authorization: String,
        @Body body: MealSuggestionRequest,
    ): Response<MealSuggestionResponseParse>

    @POST("/api/v1/yuki/recipe-suggestions-v2")
    suspend fun fetchRecipSuggestionsV2(
        @Header("Authorization") authorization: String,
        @Body body: MealSuggestionRequest,
    ): Response<MealSuggestionResponseParse>

}
