package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import network.HttpResult
import app.tasks.failure.CrashReporter
import filters.ComparisonOperator
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerPlannerFoodResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SimpleFoodResponse2
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodSuggestionRequest
import datastore.DocumentSnapshotData
import datastore.FieldCondition
import datastore.FieldReference
import datastore.UserCollection
import errors.errorResponse
import preferences.SharedPreferencesFitia
import android.util.Log
import kotlinx.coroutines.tasks.await
import java.util.Date

// Suspend calls that read meal, food and recipe data from Firebase and the planner API.
// Each one returns a wrapped response.
class MealsServices(
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val sharedPreferencesDraleto: SharedPreferencesFitia,
    private val plannerDraletoAppApi: PlannerDraletoAppApi,
    private val mUserRef: UserCollection
) {
    suspend fun fetchFoodInElastic(foodId: String, elasticVersion: ElasticVersion?): Response<HashMap<*, *>> {
        return try {
            val data = mutableMapOf("id" to foodId)
            if (elasticVersion != null) {
                // "version" is sent only when an ElasticVersion is given. Otherwise the callable
                // receives just the id.
                data["version"] = elasticVersion.databaseID.toString()
            }

            println("dataaa $data")

            val response = mFirebaseFunctions
                .getHttpsCallable("getElasticFood")
                .call(data)
                .await()

            // A null or non-map result makes this cast throw, and the catch turns that into an
            // error response.
            return Response.Success(response.data as HashMap<*, *>)
        } catch (e: Exception) {
            errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun fetchFoodMealReplacementsGenerationType(
        foodSuggestionRequest: FoodSuggestionRequest,
        user: User
    ): Response<SimpleFoodResponse2> {
        return try {
            val httpResult: HttpResult

            // The model endpoint is used only when both preference flags are true. If either flag
            // is false or unset, the request goes to postFoodsSuggestions.
            if(sharedPreferencesDraleto.prefs.getBoolean("foodsSuggestionsWithMdeolCountriesV2",false)
                && sharedPreferencesDraleto.prefs.getBoolean("isExpiramenteFoodsModel",false)) {
                Log.d("FETCHINGAPIS", "====== FETCH foods-suggestions-with-model-v2 =====")
                httpResult = plannerDraletoAppApi.postFoodSuggestionsModel(
                    token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                    foodSuggestionRequest = foodSuggestionRequest
                )
            }else{
                Log.d("FETCHINGAPIS", "===== FETCH new postFoodsSuggestions ====")
                httpResult = plannerDraletoAppApi.postFoodsSuggestions(
                    foodSuggestionRequest = foodSuggestionRequest,
                    token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                )
            }

            if (httpResult.response.isSuccessful()) {
                val body = httpResult.body
                val gson = Gson()
                val json: String = gson.toJson(body)

                // Gson needs the full generic type to read the nested lists
                val listType = object : TypeToken<List<List<PlannerPlannerFoodResponse>>>() {}.type
                // The body is written to JSON and read back with the full generic type, so its
                // untyped shape becomes typed nested lists.
                val listResponse: List<List<PlannerPlannerFoodResponse>> = gson.fromJson(json, listType)

                // Keeps the outer and inner grouping of the suggestions. Each food is converted
                // using the user's language and mass/volume unit, which falls back to "metric"
                // when preferences or the unit are null.
                val mapped = listResponse.map { innerList ->
                    innerList.map { it.toPlannerFood(user.language, user.preferences?.metricPreferences?.massVolumeUnit ?: "metric") }
                }

                val mappedResponse: SimpleFoodResponse2 = SimpleFoodResponse2(mapped)

                // The header is stored only when present. A response without it leaves any earlier
                // stored value as it is.
                val expVersion = httpResult.response.headers.get("x-experiment-version")
                if(expVersion != null) {
                    Log.d("MEAL_SUGGESTIONS_REQ", "expVersion $expVersion")
                    val editor = sharedPreferencesDraleto.prefs.edit()
                    editor.putString("expVersionFoods", expVersion).apply()
                    editor.apply()
                }

                return Response.Success(mappedResponse)
            } else {
                // `use` closes the stream after reading the whole error body. A missing body gives
                // an empty failure message.
                val errorStr = httpResult.errorBody?.let { responseBody ->
                    responseBody.byteStream().bufferedReader().use { it.readText() }
                }
                println("responseError $errorStr")
                return Response.Error(Failure.FirebaseError(errorStr ?: ""))
            }
        } catch (e: Exception) {
            errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun fetchJsonRecipes(page: Int, country: String, lastUpdated: String): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchJsonRecipes FIREBASE --")
            val data = hashMapOf("page" to page, "country" to country, "lastUpdated" to lastUpdated)

            val response = mFirebaseFunctions
                .getHttpsCallable("fetchJsonRecipes")
                .call(data)
                .await()

            return Response.Success(response.data as HashMap<*, *>)
        } catch (exception: Exception) {
            // Failures are returned as they are, without going through errorResponse.
            Response.Error(exception)
        }
    }

    suspend fun fetchLocalizedPlannerFood(): Response<List<DocumentSnapshotData>> {
        return try {
            val documents = mFirestore
                .a("PlannerFoodsV3")
                .get()
                .await()

            Response.Success(documents.getDocuments())
        } catch (exception: Exception) {
            // The exception is recorded with CrashReporter before the error is returned.
            CrashReporter.getInstance().recordException(exception)
            Response.Error(exception)
        }
    }

    suspend fun fetchMealItemFromDailyItems(userID: String, startDate: Date, endDate: Date): Response<List<DocumentSnapshotData>> {
        return try {
            // Both bounds are inclusive, so records dated exactly startDate or endDate are
            // returned.
            val documents = mUserRef.document(userID)
                .collection("dailyRecords")
                .whereGreaterThanOrEqualTo("registrationDate", startDate)
                .where(FieldCondition(FieldReference.of("registrationDate"), ComparisonOperator.LESS_THAN_OR_EQUAL, endDate))
                .get()
                .await()

            Response.Success(documents.getDocuments())
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
