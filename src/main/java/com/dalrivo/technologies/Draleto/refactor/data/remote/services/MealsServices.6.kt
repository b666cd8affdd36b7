package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.functions.FirebaseFunctions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.GeneralSearchRequest
import kotlinx.coroutines.tasks.await
import support.util.MiscUtils
import java.util.Locale

/**
 * Wraps the Firebase callable search functions; every method returns Response.Success with the
 * result map, or the result of MiscUtils.errorResponse for any exception thrown while building,
 * calling or casting.
 */
class MealsServices {

    private val mFirebaseFunctions: FirebaseFunctions = FirebaseFunctions.getInstance()

    suspend fun fetchRecipesAndFoodsInGeneralSearch(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?,
        isTesting: Boolean
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearch FIREBASE --")
            // isTesting picks both the callable name and the payload shape, so the two branches
            // are not interchangeable.
            val response = when(isTesting) {

                true -> {
                    // The test payload sends the uppercased UI language as "language" and
                    // databaseLanguage unchanged under its own key, and sends no app_platform or
                    // app_build_number.
                    val dataTest = mapOf(
                        "search" to generalSearchRequest.search,
                        "size" to generalSearchRequest.size,
                        "country" to generalSearchRequest.country,
                        "search_verified" to generalSearchRequest.search_verified,
                        "language" to generalSearchRequest.language.uppercase(Locale.ROOT),
                        "databaseLanguage" to generalSearchRequest.databaseLanguage,
                        "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                    ).toMutableMap()

                    // "version" is sent only when an ElasticVersion is known; with null the key is
                    // left out, not sent as null. This is why the maps are converted with
                    // toMutableMap first.
                    elasticVersion?.let {
                        dataTest["version"] = it.databaseID
                    }
                    println("====== SERVICE generalSearchTest====")
                    mFirebaseFunctions.getHttpsCallable("generalSearchTest").call(dataTest).await()
                }

                false-> {
                    // The production payload sends the uppercased databaseLanguage as "language",
                    // not the UI language, so a request with language "en" and databaseLanguage
                    // "es" sends "ES".
                    val data = mapOf(
                        "search" to generalSearchRequest.search,
                        "size" to generalSearchRequest.size,
                        "country" to generalSearchRequest.country,
                        "search_verified" to generalSearchRequest.search_verified,
                        "language" to generalSearchRequest.databaseLanguage.uppercase(Locale.ROOT),
                        "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                        "app_platform" to "Android",
                        "app_build_number" to 1297
                    ).toMutableMap()

                    elasticVersion?.let {
                        data["version"] = it.databaseID
                    }

                    Log.d("data",data.toString())
                    println("====== SERVICE generalSearch $data  ====")
                    mFirebaseFunctions.getHttpsCallable("generalSearch").call(data).await()
                }
            }

            // If the callable returns null or a non-map, this cast throws, and the catch turns it
            // into an error response.
            val result = response.data as HashMap<*, *>

            Response.Success(result)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e)
        }
    }

    suspend fun fetchRecipesAndFoodsInGeneralSearchCached(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?,
        user: User
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearchCached FIREBASE --")
            // Same keys as the production generalSearch payload, plus "premium" taken from the
            // user passed in, not from the request.
            val data = mapOf(
                "search" to generalSearchRequest.search,
                "size" to generalSearchRequest.size,
                "country" to generalSearchRequest.country,
                "search_verified" to generalSearchRequest.search_verified,
                "language" to generalSearchRequest.databaseLanguage.uppercase(Locale.ROOT),
                "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                "premium" to user.isPremium,
                "app_platform" to "Android",
                "app_build_number" to 1297
            ).toMutableMap()

            elasticVersion?.let {
                data["version"] = it.databaseID
            }
            Log.d("data",data.toString())

            val response = mFirebaseFunctions.getHttpsCallable("generalSearchCached").call(data).await()
            Log.d("responseeeeee",response.data.toString())
            val result = response.data as HashMap<*, *>
            Response.Success(result)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e)
        }
    }

    suspend fun fetchRecipesAndFoodsInGeneralSearchTest(
        generalSearchRequest: GeneralSearchRequest
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearch FIREBASE --")
            // hashMapOf is already mutable, but no "version" is ever added here.
            val data = hashMapOf(
                "search" to generalSearchRequest.search,
                "size" to generalSearchRequest.size,
                "country" to generalSearchRequest.country,
                "search_verified" to generalSearchRequest.search_verified,
                "language" to generalSearchRequest.language.uppercase(Locale.ROOT),
                "search_own_db" to generalSearchRequest.searchInOwnDatabase,
            )
            Log.d("data",data.toString())
            val response = mFirebaseFunctions.getHttpsCallable("generalSearchTest").call(data).await()
            val result = response.data as HashMap<*, *>

            Response.Success(result)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e)
        }
    }

    suspend fun fetchRecipesGeneralSearchV3(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesGeneralSearchV3 FIREBASE --")
            // Unlike the other payloads, "language" here is databaseLanguage without uppercasing,
            // and "premium" comes from the request's own user.
            val data = mapOf(
                "search" to generalSearchRequest.search,
                "country" to generalSearchRequest.country,
                "language" to generalSearchRequest.databaseLanguage,
                "search_verified" to generalSearchRequest.search_verified,
                "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                "size" to generalSearchRequest.size,
                "premium" to generalSearchRequest.user.isPremium,
                "app_platform" to "Android",
                "app_build_number" to 1297
            ).toMutableMap()

            elasticVersion?.let {
                data["version"] = it.databaseID
            }

            println("====== SERVICE generalSearchV3  $data ====")

            val response = mFirebaseFunctions.getHttpsCallable("generalSearchV3").call(data).await()
            val result = response.data as HashMap<*, *>

            Response.Success(result)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e)
        }
    }

}
