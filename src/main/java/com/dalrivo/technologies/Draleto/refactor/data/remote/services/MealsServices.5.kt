package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.adapter.MealItemPlannerGeneratorAdapter
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealRegularItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import preferences.SharedPreferencesFitia
import texts.RefactorText
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await

// Suspending requests that load planner, recipe and food data from Firebase and the planner API,
// and return them wrapped in a Response.
class MealsServices (private val mFirestore: FirebaseFirestore,
                     private val mFirebaseFunctions: FirebaseFunctions,
                     private val mFirebaseStorage: FirebaseStorage,
                     private val sharedPreferencesDraleto: SharedPreferencesFitia,
                     private val plannerDraletoAppApi: PlannerDraletoAppApi

) {

    /**
     * Posts the planner parameters to the planner API and maps each returned meal list to
     * DayMealRegularItem for this user and text set. HTTP failures and any thrown exception come
     * back as Response.Error, never thrown.
     */
    suspend fun fetchMusashiWeekGenerationType(
        plannerParams:PlannerParams,
        user: User,
        refactorText:RefactorText,
        isFallback:Boolean,
        attemptsMade:Int
    ): Response<ArrayList<List<DayMealRegularItem>?>> {
        try {

            val loggingInterceptor =  HttpLoggingInterceptor()
            loggingInterceptor.level =  HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(5, TimeUnit.SECONDS)
            httpClient.readTimeout(30, TimeUnit.SECONDS)
            httpClient.writeTimeout(30, TimeUnit.SECONDS)
            httpClient.addInterceptor(loggingInterceptor)
            httpClient.build()
            val gson = GsonBuilder().registerTypeAdapter(PlannerMealItem::class.java, MealItemPlannerGeneratorAdapter())
                .setLenient()
                .create()

            Log.d("FETCHINGAPIS", "==== FETCH new postPlanner ===== ")
            // The Firebase token is read from preferences on every call, so the newest stored
            // token is sent.
            val token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}"
            val response = plannerDraletoAppApi.postPlannerV2(plannerParams,token)
            if (response.isSuccessful) {
                println("isResponse ${response.body()}")
                val body = response.body() as List<List<DayMealMealItem>>
                // Re-serializes the body and parses it again with this gson, so
                // MealItemPlannerGeneratorAdapter handles every PlannerMealItem inside the nested
                // lists.
                val musashiPlannerFoodParsed: List<List<DayMealMealItem>> = gson.fromJson(
                    Gson().toJsonTree(body),
                    object : TypeToken<List<List<DayMealMealItem>>>() {}.type
                )
                val parsedLsFoods: ArrayList<List<DayMealRegularItem>?> =
                    arrayListOf()
                // Keeps the response order with one entry per inner list. For example, seven inner
                // lists give seven entries, and an empty body gives an empty success.
                musashiPlannerFoodParsed.forEach {lsMealItem ->
                    val lsDayMealFood =
                        lsMealItem.map { it.toDayMealRegularItem(user, refactorText) }
                    parsedLsFoods.add(lsDayMealFood)
                }
                return Response.Success(parsedLsFoods)
            }else{
                // Reads the error stream once and closes it. A missing error body becomes an empty
                // message.
                val responseError = response.errorBody()?.byteStream()?.bufferedReader()?.use { it.readText() }
                println("responseError $responseError")
                return Response.Error(
                    Failure.FirebaseError(responseError
                        ?: ""
                ))
            }


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            println("EXEP TRACKS")
            return Response.Error(e)
        }

    }

    suspend fun fetchPlannerFoodTest(): Response<List<DocumentSnapshot>> {
        return try {

            println("----SERVICE fetchPlannerFoodTest FIREBASE --")
            // Loads the whole collection in one read. An empty collection gives an empty list.
            val response =  mFirestore.collection("PlannerFoodsTest").get().await()
            Response.Success(response.documents)

        }catch (e: java.lang.Exception) {
            println(e.localizedMessage)
            Response.Error(e)
        }

    }

    suspend fun fetchPlannerFoodWithNutrients(firestoreId:String): Response<DocumentSnapshot> {
        return try {

            println("----SERVICE fetchPlannerFoodWithNutrients FIREBASE --")

            // A missing document still succeeds with a snapshot whose exists() is false, so
            // callers must check it.
            val response =  mFirestore.collection("PlannerFoodsWithNutrients").document(firestoreId).get().await()
            Response.Success(response)

        }catch (e: java.lang.Exception) {
            e.printStackTrace()
            Response.Error(e)
        }

    }

    //*Recipe
    suspend fun fetchRecipeDocumentSnapshot(objectId:String): Response<DocumentSnapshot> {
        return try {

            println("----SERVICE fetchRecipeDocumentSnapshot FIREBASE --")
            val response =  mFirestore.collection("recetasFirebase").document(objectId).get().await()
            Response.Success(response)

        }catch (e: java.lang.Exception) {
            Response.Error(e)
        }

    }

    /**
     * Bridges the download-URL Task into a coroutine. Only one of the success or failure listeners
     * fires, so the continuation resumes once. Errors thrown before the Task exists, such as
     * getReferenceFromUrl rejecting the location, are returned as Response.Error too. A null
     * message becomes the text "null".
     */
    suspend fun fetchRecipeImage(objectId:String): Response<Uri> = suspendCoroutine { continuation ->
        try {
            println("----SERVICE fetchRecipeImage FIREBASE --")
            val storageLocation =
                "gs://storage-bucket.example/imagenes_recetas/${objectId}.jpg"
            val storageRef: StorageReference = mFirebaseStorage.getReferenceFromUrl(storageLocation)
            storageRef.downloadUrl
                .addOnSuccessListener {
                    continuation.resume(Response.Success(it))
                }
                .addOnFailureListener {

                    continuation.resume(Response.Error(Failure.FirebaseError(it.message.toString())))

                }

        }catch (e: java.lang.Exception) {
            continuation.resume(Response.Error(Failure.FirebaseError(e.message.toString())))
        }

    }

    suspend fun fetchRecipeInElastic(foodId:String, elasticVersion:ElasticVersion?): Response<HashMap<*, *>> {
        return try {

            val data = mutableMapOf("object_id" to foodId)

            // "version" is sent only when an ElasticVersion is given. Without it, only "object_id"
            // goes to fetchRecipe.
            if (elasticVersion != null){
                data["version"] = elasticVersion.databaseID.toString()
            }

            val result = mFirebaseFunctions
                .getHttpsCallable("fetchRecipe")
                .call(data)
                .await()
            Log.d("RECIPE_ELASTIC_V2", "RESPONSE ${result.data}")

            // If the callable returns null or a non-HashMap, the cast throws. The catch below
            // turns that into Response.Error.
            Response.Success(result.data as HashMap<*, *>)


        }catch (e: java.lang.Exception) {
            e.printStackTrace()
            Response.Error(e)

        }
    }

}
