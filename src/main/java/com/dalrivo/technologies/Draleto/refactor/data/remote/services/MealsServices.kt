package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.GeneralSearchRequest
import errors.toErrorResponse
import firestoreref.FirestoreRef
import functions.FunctionResult
import functions.FunctionsClient
import app.healthconnect.AssetJsonLoader
import app.database.migrations.AppPreferences
import tasks.await
import timeout.timeOutSystem

class MealsServices (
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FunctionsClient,
    private val mFirebaseStorage: FirebaseStorage,
    private val elasticsearchTestApi: ElascticSearchTestApi,
    private val mContext: Context,
    private val sharedPreferencesDraleto: AppPreferences,
    private val jsonUtils: AssetJsonLoader,
    private val plannerDraletoAppApi: PlannerDraletoAppApi


){
    private val mUserRef: FirestoreRef = mFirestore.a("Usuarios")

    companion object {
        // Firebase Firestore's collection names
        const val UPLOADED_PRODUCTS_COLLECTION = "ImagenesProductosUsuarios"
        const val RECIPES_COLLECTION = "recetasFirebase"
        const val FOOD_COLLECTION = "alimentosFirebase"
        const val BARCODE_FREELANCER = "BarcodesFreelancers"
        const val REGULAR_ITEMS_STATS = "RegularItemsStats"
        const val FAVORITES_COLLECTION = "favoritos"
        const val DAILY_ITEMS_COLLECTION = "dailyRecords"

        const val CREATE_WITH_IA = "createWithAi"
        const val PLANNER_SUCCESS= "PlannerSuccess"
        const val PLANNER_FAIL = "PlannerFail"
        const val REPORT_BRAND  = "ReportBrand"
        const val MUSASHI_GENERATOR = "musashi"
        const val PLANNERE_FOOD_LOCALIZED = "PlannerFoodsV3"
        const val PLANNER_FOOD_WITH_NUTRIENTS = "PlannerFoodsWithNutrients"
        const val REPORT_PLANNER_DAY_FAILV2 = "ReportPlannerDayFailV2"

        const val GET_ELASTIC_FOOD = "getElasticFood"
        const val GENERAL_SEARCH_ELASTIC = "generalSearch"
        const val GENERAL_SEARCH_V2 = "generalSearchV4"
        const val GENERAL_SEARCH_ELASTIC_TEST = "generalSearchTest"
        const val GENERAL_SEARCH_ELASTIC_CACHED = "generalSearchCached"
        const val TALLARIA_SEARCH = "tallariaSearch"
        const val BRAND_SEARCH = "brandSearch"
        const val UNIVERSAL_SEARCH = "universalSearchV2"
        const val BRAND_SEARCH_RECIPE = "brandSearchV3"
        const val GENERAL_SEARCH_ELASTIC_V3 = "generalSearchV3"
        const val FETCH_RECIPE_V2 = "fetchRecipe"
        const val FEETCH_GAMMA_FOOD = "fetchFood"

        const val SCAN_FOOD_LABEL = "foodScanMobileNutrients"
        const val SCAN_FOOD_PACKAGE = "foodScanMobileDetails"

        const val HTTP_USER_CREATED_FOOD = "userUpload"

    }

    /**
     * Calls the generalSearchReloaded function with the fields of the request. Any failure,
     * including a reply that is not a map, comes back as an error Response rather than being
     * thrown.
     */
    suspend fun fetchGeneralSearchReloaded(generalSearchRequest: GeneralSearchRequest, elasticVersion: ElasticVersion?): Response<HashMap<*,*>> {

        return try {
            val app_platform = "Android"
            // Sent with every search. The other overload repeats this value and the field list, so
            // the two must be kept in step when either changes.
            val app_build_number = 1297



                val dataAndroid = mutableMapOf<String, Any?>(
                    "search" to generalSearchRequest.search,
                    "country" to generalSearchRequest.country,
                    "language" to generalSearchRequest.databaseLanguage,
                    "search_verified" to generalSearchRequest.search_verified,
                    "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                    "size" to generalSearchRequest.size,
                    "premium" to generalSearchRequest.user.isPremium,
                    "app_platform" to app_platform,
                    "app_build_number" to app_build_number
                )
            // the database version is only sent when one is given
            if (elasticVersion != null) {
                // When no version is given, the key is left out of the map rather than sent as
                // null.
                dataAndroid["version"] = elasticVersion.databaseID
            }

            println("====== SERVICE generalSearchReloaded  ${dataAndroid} ====")
            var result = mFirebaseFunctions.callable("generalSearchReloaded").call(dataAndroid).await()
            // A reply whose data is not a HashMap throws a ClassCastException here, which the
            // catch below turns into an error Response.
            val decoded = (result as FunctionResult).data as HashMap<*, *>
            Response.Success(decoded)
        } catch (e: Exception) {
            e.toErrorResponse(e)
        }

    }
    /**
     * Same request fields as the overload above, but it targets generalSearchV4 and always sends
     * the fixed version "gamma" instead of an optional database ID.
     */
    suspend fun fetchGeneralSearchReloaded(generalSearchRequest: GeneralSearchRequest): Response<HashMap<*,*>> {

        return try {
            println("----SERVICE fetchGeneralSearchReloaded FIREBASE --")
            val app_platform = "Android"
            val app_build_number = 1297


            val data = mutableMapOf<String, Any?>(
                "search" to generalSearchRequest.search,
                "country" to generalSearchRequest.country,
                "language" to generalSearchRequest.databaseLanguage,
                "search_verified" to generalSearchRequest.search_verified,
                "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                "size" to generalSearchRequest.size,
                "premium" to generalSearchRequest.user.isPremium,
                "app_platform" to app_platform,
                "app_build_number" to app_build_number,
                "version" to "gamma"
                )

            println("====== SERVICE generalSearchReloaded  $data ====")
            var result = mFirebaseFunctions.callable("generalSearchV4").call(data).await()
            val decoded = (result as FunctionResult).data as HashMap<*, *>
            Response.Success(decoded)
        } catch (e: Exception) {
            e.toErrorResponse(e)
        }

    }

    /**
     * Sends the map to the userSend function. It returns null on every failure, whether the call
     * fails or the reply is not a map, so callers cannot tell the two apart.
     */
    suspend fun cloudFunctionMacarena(data:HashMap<String,Any?>):HashMap<*,*>? {
        try{
            Log.d("MealServices","===== SERVICE CLOUD FUNCTION MACARENA $data=======" )
            val generalSearch = mFirebaseFunctions.callable("userSend").call(data).await()
            try{
                println("results ${generalSearch}")
                // The inner catch only covers the cast. A failed call is caught by the outer one,
                // and both paths give null.
                val map = (generalSearch as FunctionResult).data as HashMap<*,*>
                return map
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }

    suspend fun createRegularItemWithIA(data:HashMap<String,Any?>):Response<HashMap<*,*>>{
        return try {
            println("========== createRegularItemWithIA =========== ")
        // wait at most 30 seconds; null means the call timed out
            val generate = timeOutSystem(30000){
                    mFirebaseFunctions.callable(CREATE_WITH_IA).call(data).await()}

            // The timeout becomes its own TimeOutError instead of passing through toErrorResponse,
            // so callers can tell it apart from a failed call.
            if (generate==null){return Response.Error(Failure.TimeOutError())}
            // Reached only when the call finished inside the limit. A non-map reply is caught
            // below like any other exception.
            val decoded = (generate as FunctionResult).data as HashMap<*,*>
            Response.Success(decoded)
        } catch (e: Exception) {
            e.toErrorResponse(e)
        }
    }


}
