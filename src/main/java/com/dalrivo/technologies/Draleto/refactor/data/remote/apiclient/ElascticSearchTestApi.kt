/*
 * A single Retrofit call that posts a RecipeSearchEngineRequest to the recipe-search endpoint with
 * an Authorization header. The relative path has no leading slash, so it resolves under the base
 * URL's own path.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ElasticSearchRecipeResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RecipeSearchEngineRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ElascticSearchTestApi {

    @POST("elastic/recipe-search")
    suspend fun fetchRecipeSearch(
        @Body body: RecipeSearchEngineRequest,
        @Header("Authorization") token: String
    ): Response<ElasticSearchRecipeResponse?>

}
