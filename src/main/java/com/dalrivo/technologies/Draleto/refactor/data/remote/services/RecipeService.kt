package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RecipeSearchEngineRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await

/** The recipe search (elastic/recipe-search) and the recipe callables. */
class RecipeService(
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mFirestore: FirebaseFirestore,
    private val elasticSearchTestApi: ElascticSearchTestApi
) {

    /**
     * The recipes found for the request, as the search's JSON map (hits …), sent with the signed-in
     * user's token. The index version, when given, is not part of this request's body.
     */
    suspend fun fetchRecipesSearchEngine(request: RecipeSearchEngineRequest, elasticVersion: ElasticVersion?): Response<HashMap<*, *>> = try {
        val token = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token ?: ""
        val response = elasticSearchTestApi.fetchRecipeSearch(request, "Bearer $token")
        val body = response.body()
        if (!response.isSuccessful || body == null) throw Exception("recipe-search failed: ${response.code()}")
        val gson = Gson()
        Response.Success(gson.fromJson(gson.toJson(body), HashMap::class.java) as HashMap<*, *>)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
