/*
 * Gives the app's meal, food and recipe screens one object through which they read and write
 * Firestore documents, upload Storage images and resolve their download links, call Firebase
 * callable functions and post to the planner HTTP API. Most methods follow one shape: build a
 * request, suspend on the task with await or a suspendCoroutine bridge, and wrap the outcome in
 * Response.Success or Response.Error, so callers branch on the result type rather than catching.
 * Per-user data sits under mUserRef, in the dailyRecords and favoritos subcollections of the
 * user's document, while shared catalogues live in top-level collections. The preferences object
 * supplies the bearer token and the feature flags for the planner API. A few writers return
 * nothing and only print their failures.
 */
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
import support.util.MiscUtils.errorResponse
import com.google.firebase.firestore.Query
import app.healthconnect.AssetJsonLoader
import app.database.migrations.AppPreferences
import kotlinx.coroutines.withTimeoutOrNull
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.cancellation.CancellationException
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import kotlinx.coroutines.tasks.await
import java.util.HashMap
import app.tasks.failure.CrashReporter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerPlannerFoodResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SimpleFoodResponse2
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodSuggestionRequest
import com.google.firebase.storage.StorageReference
import com.google.gson.GsonBuilder
import com.dalrivo.technologies.Draleto.refactor.data.remote.adapter.MealItemPlannerGeneratorAdapter
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealRegularItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import texts.RefactorText
import java.util.concurrent.TimeUnit
import support.util.MiscUtils
import kotlin.math.roundToInt
import com.google.firebase.firestore.SetOptions
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerData
import com.google.firebase.firestore.FieldValue
import com.google.firebase.storage.UploadTask
import java.io.Serializable
import java.io.File
import kotlinx.coroutines.delay
import app.weight.data.DateUtils
import app.utils.AppUtils

// Suspend calls that read meal, food and recipe data from Firebase and the planner API.
// Each one returns a wrapped response.
// Suspending requests that load planner, recipe and food data from Firebase and the planner API,
// and return them wrapped in a Response.
// Suspend functions that save, report and upload meal and food data through Firestore
// and the cloud functions, using the Firebase handles passed to the constructor.
/**
 * Wraps Firestore and Storage calls for meal data. Suspending calls return Response.Success or
 * Response.Error rather than throwing.
 *
 * Wraps the Firebase callable search functions; every method returns Response.Success with the
 * result map, or the result of MiscUtils.errorResponse for any exception thrown while building,
 * calling or casting.
 *
 * Every method reports failure as Response.Error instead of throwing, so callers check the result
 * type.
 */
class MealsServices (
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mFirebaseStorage: FirebaseStorage,
    private val elasticsearchTestApi: ElascticSearchTestApi,
    private val mContext: Context,
    private val sharedPreferencesDraleto: AppPreferences,
    private val jsonUtils: AssetJsonLoader,
    private val plannerDraletoAppApi: PlannerDraletoAppApi

){
    /**
     * Root of every per-user path used below. Daily records and favourites are read and written as
     * subcollections of the document whose ID is the user ID, so the same userID must be passed to
     * the methods that save and then read or delete an item.
     */
    private val mUserRef: CollectionReference = mFirestore.collection("Usuarios")

    /**
     * Firestore collection names, callable function names and Storage folders. Several methods
     * below spell the same names as string literals instead of using these constants, so changing
     * a value here does not change those calls.
     */
    companion object {
        // Firebase Firestore's collection names
        const val UPLOADED_PRODUCTS_COLLECTION = "ImagenesProductosUsuarios"
        const val RECIPES_COLLECTION = "recetasFirebase"
        const val FOOD_COLLECTION = "alimentosFirebase"
        const val BARCODE_FREELANCER = "BarcodesFreelancers"
        const val REGULAR_ITEMS_STATS = "RegularItemsStats"
        const val FAVORITES_COLLECTION = "favoritos"
        const val DAILY_ITEMS_COLLECTION = "dailyRecords"

        // Names of planner-related callables and of the collections that planner outcomes and
        // reports are written to by insertNewPlannerFail, insertNewPlannerSucess and
        // reportPlannerFailV2.
        const val CREATE_WITH_IA = "createWithAi"
        const val PLANNER_SUCCESS= "PlannerSuccess"
        const val PLANNER_FAIL = "PlannerFail"
        const val REPORT_BRAND  = "ReportBrand"
        const val MUSASHI_GENERATOR = "musashi"
        const val PLANNERE_FOOD_LOCALIZED = "PlannerFoodsV3"
        const val PLANNER_FOOD_WITH_NUTRIENTS = "PlannerFoodsWithNutrients"
        const val REPORT_PLANNER_DAY_FAILV2 = "ReportPlannerDayFailV2"

        // Callable names for the search and fetch functions. fetchGeneralSearchReloaded without a
        // version calls the value of GENERAL_SEARCH_V2, and fetchFoodGamma and
        // fetchRecipeInElastic call the values of FEETCH_GAMMA_FOOD and FETCH_RECIPE_V2.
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

        // Callables used by ralveVelLabel and ralveVelPackage; ralveVelEstimate calls a third scan
        // function that has no constant here.
        const val SCAN_FOOD_LABEL = "foodScanMobileNutrients"
        const val SCAN_FOOD_PACKAGE = "foodScanMobileDetails"

        // Same value as the callable that saveFoodInFilteredCollection invokes.
        const val HTTP_USER_CREATED_FOOD = "userUpload"

        // Collection and storage paths
        private const val MEAL_PICTURE_STORAGE = "mealsPictures"
        // Holds the same collection name as UPLOADED_PRODUCTS_COLLECTION, so
        // fetchAllUploadedProducts reads the collection that insertUploadedProduct writes.
        private const val MEALS_IMAGES_COLLECTION = "ImagenesProductosUsuarios"

        // Same value as DAILY_ITEMS_COLLECTION; some methods use this constant and others the
        // literal, but all of them reach the same subcollection.
        private const val DAILY_RECORD_COLLECTION = "dailyRecords"
        // Field that the date-range queries filter on. fetchMealItemFromDailyItems filters on a
        // different field, registrationDate, so the two kinds of query select documents by
        // different timestamps.
        private const val REGISTRATION_DATE_UTC = "registrationDateUTC"
    }

    /**
     * Sends a general search to the generalSearchReloaded callable and returns its decoded map.
     * Any exception, from the network call or from the cast of the result, is passed to
     * errorResponse, so a result that is not a map also comes back as an error.
     */
    suspend fun fetchGeneralSearchReloaded(generalSearchRequest: GeneralSearchRequest, elasticVersion: ElasticVersion?): Response<HashMap<*,*>> {

        return try {
            val app_platform = "Android"
            // Platform and build number are fixed literals in the payload, so they do not follow
            // the app's real build number unless edited here.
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
                // databaseID is put into the payload with its own type, while fetchFoodInElastic
                // and fetchRecipeInElastic convert it to a String first.
                dataAndroid["version"] = elasticVersion.databaseID
            }

            println("====== SERVICE generalSearchReloaded  ${dataAndroid} ====")
            var result = mFirebaseFunctions.getHttpsCallable("generalSearchReloaded").call(dataAndroid).await()
            // The callable's data is Any?; casting it to HashMap throws if the function returned
            // null, a list or a primitive, and that exception lands in the catch below.
            val decoded = (result as HttpsCallableResult).data as HashMap<*, *>
            Response.Success(decoded)
        } catch (e: Exception) {
            errorResponse(e, e)
        }

    }
    /**
     * Overload without an ElasticVersion: it calls generalSearchV4 and always sends version
     * "gamma", so callers cannot choose the database version through this path.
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
            var result = mFirebaseFunctions.getHttpsCallable("generalSearchV4").call(data).await()
            val decoded = (result as HttpsCallableResult).data as HashMap<*, *>
            Response.Success(decoded)
        } catch (e: Exception) {
            errorResponse(e, e)
        }

    }

    /**
     * Calls the userSend callable and returns the result map, or null when either the call or the
     * cast fails. Unlike most methods here it does not wrap the outcome in Response, so callers
     * must null-check and cannot tell a failed call from a non-map result.
     */
    suspend fun cloudFunctionMacarena(data:HashMap<String,Any?>):HashMap<*,*>? {
        try{
            Log.d("MealServices","===== SERVICE CLOUD FUNCTION MACARENA $data=======" )
            val generalSearch = mFirebaseFunctions.getHttpsCallable("userSend").call(data).await()
            // Inner try handles only the cast of the returned data; network and function errors
            // are handled by the outer catch, and both paths return null.
            try{
                println("results ${generalSearch}")
                val map = (generalSearch as HttpsCallableResult).data as HashMap<*,*>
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

    /**
     * Runs the createWithAi callable with the caller's map and returns its decoded result. A
     * timeout is reported as Failure.TimeOutError, while every other exception goes through
     * errorResponse.
     */
    suspend fun createRegularItemWithIA(data:HashMap<String,Any?>):Response<HashMap<*,*>>{
        return try {
            println("========== createRegularItemWithIA =========== ")
        // wait at most 30 seconds; null means the call timed out
            val generate = withTimeoutOrNull(30000){
                    mFirebaseFunctions.getHttpsCallable(CREATE_WITH_IA).call(data).await()}

            // withTimeoutOrNull returns null instead of throwing on timeout, so this check is the
            // only place the timeout becomes an error; a returned but null data value is caught by
            // the cast on the next line.
            if (generate==null){return Response.Error(Failure.TimeOutError())}
            val decoded = generate.data as HashMap<*,*>
            Response.Success(decoded)
        } catch (e: Exception) {
            errorResponse(e, e)
        }
    }

    // Meal-related operations
    suspend fun deleteMealItemFromDailyItems(userID: String, documentId: String): Response<Boolean> {
        // Deletes one daily record by its document ID. Firestore treats deleting a missing
        // document as success, so Success(true) does not confirm that the record existed.
        return try {
            mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(documentId)
                .delete()
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Removes one favourite. As with the daily record delete, a document ID that does not exist
     * still yields Success(true).
     */
    suspend fun deleteMealItemInFavorites(userID: String, documentId: String): Response<Boolean> {
        return try {
            println("----SERVICE deleteMealItemInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection(FAVORITES_COLLECTION)
                .document(documentId)
                .delete()
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Deletes the photo stored at mealsPictures/userID/documentId, the same path uploadMealPhoto
     * writes to. suspendCoroutine is not cancellable, so the caller stays suspended until one of
     * the two listeners fires.
     */
    suspend fun deleteMealPhotoStorage(
        userID: String,
        documentId: String
    ): Response<Boolean> = suspendCoroutine { cont ->
        mFirebaseStorage.reference
            .child("$MEAL_PICTURE_STORAGE/$userID/$documentId")
            .delete()
            .addOnSuccessListener { cont.resume(Response.Success(true)) }
            .addOnFailureListener { cont.resume(Response.Error(it)) }
    }

    /**
     * Resolves the download link of a user recipe image whose object name joins the two IDs with
     * underscores and adds a fixed suffix. The upload methods below write names without that
     * suffix, so an image uploaded by them is not found by this lookup.
     */
    suspend fun fecthRecipeImageCreatedByUser(
        userFirestoreId: String,
        recipeFirestoreId: String
    ): Response<Uri> = suspendCoroutine { cont ->
        try {
            println("----SERVICE fecthRecipeImageCreatedByUser FIREBASE --")
            mFirebaseStorage
                .getReferenceFromUrl("gs://app-bucket.example/imagenes_recetas_usuarios/${userFirestoreId}_${recipeFirestoreId}_980x630")
                .downloadUrl
                .addOnSuccessListener { uri -> cont.resume(Response.Success(uri)) }
                .addOnFailureListener { cont.resume(Response.Error(it)) }
        } catch (e: Exception) {
            // getReferenceFromUrl can throw before any listener is registered; that synchronous
            // failure is resumed here as a FirebaseError. If the exception has no message,
            // toString turns the null message into the text "null".
            cont.resume(Response.Error(Failure.FirebaseError(e.message.toString())))
        }
    }

    // Daily record operations specific to meals
    fun fetchAllDailyItemsRealTime(userID: String): Query {
        // Lower and upper bounds of the registration dates being listened to
        val startDate = DateUtils.startOfDay(DateUtils.subtractDays(15, Date()))
        val endDate = DateUtils.endOfDay(DateUtils.addDays(15, Date()))

        // Returns a Query without running it, so the caller decides whether to get it once or
        // attach a snapshot listener. Both bounds are fixed from Date() when this method runs, so
        // a listener kept open across days keeps the original window.
        return mUserRef
            .document(userID)
            .collection(DAILY_RECORD_COLLECTION)
            .whereGreaterThanOrEqualTo(REGISTRATION_DATE_UTC, startDate)
            .whereLessThanOrEqualTo(REGISTRATION_DATE_UTC, endDate)
    }

    /**
     * Returns every document in the user's favourites with no filter or ordering; an empty
     * subcollection gives Success with an empty list, not an error.
     */
    suspend fun fetchAllFavoritesFood(userID: String): Response<List<DocumentSnapshot>> {
        return try {
            println("----SERVICE fetchAllFavoritesFood FIREBASE --")
            val documents = mUserRef
                .document(userID)
                .collection(FAVORITES_COLLECTION)
                .get()
                .await().documents
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Lists a user's uploaded products, newest first by fecha. An equality filter combined with
     * ordering on another field needs a composite index in Firestore; without it the query fails
     * and comes back as Response.Error.
     */
    suspend fun fetchAllUploadedProducts(userID: String): Response<List<DocumentSnapshot>> {
        return try {
            println("----SERVICE fetchAllUploadedProducts FIREBASE --")
            val documents = mFirestore
                .collection(MEALS_IMAGES_COLLECTION)
                .whereEqualTo("idUsuario", userID)
                .orderBy("fecha", Query.Direction.DESCENDING)
                .get()
                .await().documents
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Both bounds are inclusive, so records timestamped exactly at startDate or endDate are
     * included.
     */
    suspend fun fetchDailyRecordBetweenDates(
        userID: String,
        startDate: Date,
        endDate: Date
    ): Response<List<DocumentSnapshot>> {
        return try {
            val documents = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .whereGreaterThanOrEqualTo(REGISTRATION_DATE_UTC, startDate)
                .whereLessThanOrEqualTo(REGISTRATION_DATE_UTC, endDate)
                .get()
                .await().documents
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Firestore returns a snapshot even when the document is missing, so Success can carry a
     * snapshot whose exists() is false; callers must check it.
     */
    suspend fun fetchDailyRecordByDailyRecordID(
        userID: String,
        dailyRecordID: String
    ): Response<DocumentSnapshot?> {
        return try {
            val document = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(dailyRecordID)
                .get()
                .await()
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Reads the daily record whose ID is today's date. A missing record still returns Success with
     * a snapshot that does not exist.
     */
    suspend fun fetchDailyRecordOfCurrentDate(userID: String): Response<DocumentSnapshot> {
        return try {
            val currentDate = Date()
            // A new formatter is made on each call; it uses the device's default time zone, so the
            // ID follows the local calendar day. Day 7 of month 3 formats as 07-03 followed by a
            // dash and the four-digit year, and Locale.ROOT keeps the digits ASCII.
            val dateFormatter = SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ROOT)
            val docID = dateFormatter.format(currentDate)

            val document = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(docID)
                .get()
                .await()
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Reads the whole dailyRecords subcollection with no date filter, so the result grows with the
     * user's history.
     */
    suspend fun fetchDailyRecordsAllHistory(userID: String): Response<out List<DocumentSnapshot>>{
        try {
            val future = mUserRef
                .document(userID)
                .collection("dailyRecords")
                .get()
                .await()

            val response = future.documents

            return Response.Success(response)
        }
        catch (e: Exception){
            return Response.Error(e)
        }
    }

    /**
     * The default start is computed each time the method is called without a startDate. Only a
     * lower bound is applied, so records dated in the future are returned too.
     */
    suspend fun fetchDailyRecordsLast30Days(userID: String, startDate: Date = DateUtils.subtractDays(30, Date())): Response<out List<DocumentSnapshot>>{
        try {
            val future = mUserRef
                .document(userID)
                .collection("dailyRecords")
                .whereGreaterThanOrEqualTo("registrationDateUTC",startDate)
                .get()
                .await()

            val response = future.documents

            return Response.Success(response)
        }
        catch (e: Exception){
            return Response.Error(e)
        }
    }

    /**
     * Calls FechaFunction with no payload and returns the raw callable result; callers read and
     * cast its data themselves.
     */
    suspend fun fetchDateFunction(): Response<HttpsCallableResult> {
        try {
            println("------------ fetchDateFunction --------------------")
            val future = mFirebaseFunctions.getHttpsCallable("FechaFunction").call().await()

            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Matches the numeric old field against an Int. Firestore compares numbers by value, so the
     * result can be empty or contain several documents, and callers get the whole list.
     */
    suspend fun fetchDocumentByOldObjectID(oldObjectID: Int): Response<out List<DocumentSnapshot>> {
        try {
            val future = mFirestore.collection("RegularItemsStats")
                .whereEqualTo("old", oldObjectID)
                .get()
                .await()

            val response = future.documents

            return Response.Success(response)

        }catch (error: Exception){
            return Response.Error(error)
        }
    }

    /**
     * Reads one favourite by ID; a missing document still returns Success with a snapshot whose
     * exists() is false.
     */
    suspend fun fetchDocumentFromFavoritesCollection(userId: String, firestoreId: String): Response<out DocumentSnapshot> {
        try {
            println("----SERVICE fetchDocumentFromFavoritesCollection FIREBASE --")
            val future = mUserRef
                .document(userId)
                .collection("favoritos")
                .document(firestoreId)
                .get()
                .await()

            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    // Resolves the download URL of the food category icon through the storage task callbacks
    suspend fun fetchFoodCategoryFromFirebaseStorage(food: Food): Response<out Uri> = suspendCoroutine{ continuation ->
        try {
            println("----SERVICE fetchFoodCategoryFromFirebaseStorage FIREBASE --")
            val path =
                "gs://storage-bucket.example/imagenes_iconos_clases_alimentos/${food.validateTypeString}.png"

            // The object name is food.validateTypeString followed by .png. If no such object
            // exists, the failure listener resumes with a FirebaseError carrying the Storage
            // message.
            val future = mFirebaseStorage.getReferenceFromUrl(path).downloadUrl

            future.addOnSuccessListener { uri ->
                continuation.resume(Response.Success(uri))
            }.addOnFailureListener { failure ->
                continuation.resume(Response.Error(Failure.FirebaseError("${failure.message}")))
            }
        } catch (e: Exception) {
            continuation.resume(Response.Error(Failure.FirebaseError("${e.message}")))
        }
    }

    /**
     * Reads one food document; updateFoodDocumentWithCountLikes uses its exists() flag to choose
     * between creating and updating.
     */
    suspend fun fetchFoodDocumentSnapshot(objectId: String): Response<out DocumentSnapshot> {
        try {
            println("----SERVICE fetchFoodDocumentSnapshot FIREBASE --")
            val future = mFirestore.collection("alimentosFirebase")
                .document(objectId)
                .get()
                .await()

            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Fetches a food through the fetchFood callable, sending the ID under the key object_id.
     * Errors, including a non-map result, come back as a plain Response.Error rather than through
     * errorResponse.
     */
    suspend fun fetchFoodGamma(objectId: String): Response<out HashMap<*, *>> {
        try {
            println("----SERVICE fetchFoodGamma FIREBASE --")
            val data = mutableMapOf(
                "object_id" to objectId,
            )

            val future = mFirebaseFunctions.getHttpsCallable("fetchFood")
                .call(data)
                .await()

            return Response.Success(future.data as HashMap<*, *>)

        } catch (error: Exception) {
            return Response.Error(error)
        }
    }

    /**
     * Fetches a food by ID through getElasticFood; this callable takes the ID under the key id,
     * whereas fetchFoodGamma and fetchRecipeInElastic use object_id.
     */
    suspend fun fetchFoodInElastic(foodId: String, elasticVersion: ElasticVersion?): Response<HashMap<*, *>> {
        return try {
            // mutableMapOf with one String pair infers a map of String to String, which is why the
            // version below must be turned into a String before it can be stored.
            val data = mutableMapOf("id" to foodId)
            if (elasticVersion != null) {
                data["version"] = elasticVersion.databaseID.toString()
            }

            println("dataaa $data")

            val response = mFirebaseFunctions
                .getHttpsCallable("getElasticFood")
                .call(data)
                .await()

            return Response.Success(response.data as HashMap<*, *>)
        } catch (e: Exception) {
            errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Gets replacement food suggestions from the planner API and maps them into planner foods for
     * the user. Two preference flags choose the endpoint, the bearer token comes from preferences,
     * and on success any experiment version header is saved for later requests.
     */
    suspend fun fetchFoodMealReplacementsGenerationType(
        foodSuggestionRequest: FoodSuggestionRequest,
        user: User
    ): Response<SimpleFoodResponse2> {
        return try {
            val httpResult: retrofit2.Response<List<List<HashMap<String, Any>>>>

            // The model endpoint is used only when both flags are true; a missing key reads as
            // false, so by default postFoodsSuggestions is called.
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

            if (httpResult.isSuccessful) {
                val body = httpResult.body()
                val gson = Gson()
                // The body is a nested list of plain maps. Turning it into JSON and parsing it
                // again binds each map to PlannerPlannerFoodResponse by field name. A null body
                // becomes JSON null, the parse yields null, and the non-null declaration then
                // throws, which ends in the catch.
                val json: String = gson.toJson(body)

                // Gson needs the full generic type to read the nested lists
                val listType = object : TypeToken<List<List<PlannerPlannerFoodResponse>>>() {}.type
                val listResponse: List<List<PlannerPlannerFoodResponse>> = gson.fromJson(json, listType)

                // Keeps the nested shape: each inner list becomes a list of planner foods in the
                // same order. The unit passed in falls back to "metric" when the user has no mass
                // or volume preference.
                val mapped = listResponse.map { innerList ->
                    innerList.map { it.toPlannerFood(user.language, user.preferences?.metricPreferences?.massVolumeUnit ?: "metric") }
                }

                val mappedResponse: SimpleFoodResponse2 = SimpleFoodResponse2(mapped)

                // The header value is stored under expVersionFoods only when the server sends it;
                // when it is absent the previously stored value stays as it was.
                val expVersion = httpResult.headers()["x-experiment-version"]
                if(expVersion != null) {
                    Log.d("MEAL_SUGGESTIONS_REQ", "expVersion $expVersion")
                    val editor = sharedPreferencesDraleto.prefs.edit()
                    editor.putString("expVersionFoods", expVersion).apply()
                    editor.apply()
                }

                return Response.Success(mappedResponse)
            } else {
                // Reads the whole error body as text and closes the stream through use. When there
                // is no error body the Failure message is an empty string.
                val errorStr = httpResult.errorBody()?.let { responseBody ->
                    responseBody.byteStream().bufferedReader().use { it.readText() }
                }
                println("responseError $errorStr")
                return Response.Error(Failure.FirebaseError(errorStr ?: ""))
            }
        } catch (e: Exception) {
            errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Requests one page of recipes for a country, passing lastUpdated through to the
     * fetchJsonRecipes callable. Failures are returned as a raw Response.Error, not through
     * errorResponse.
     */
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
            Response.Error(exception)
        }
    }

    /**
     * Reads the whole PlannerFoodsV3 collection. Unlike most readers here, failures are also
     * recorded with CrashReporter before being returned.
     */
    suspend fun fetchLocalizedPlannerFood(): Response<List<DocumentSnapshot>> {
        return try {
            val documents = mFirestore
                .collection("PlannerFoodsV3")
                .get()
                .await()

            Response.Success(documents.documents)
        } catch (exception: Exception) {
            CrashReporter.getInstance().recordException(exception)
            Response.Error(exception)
        }
    }

    /**
     * Filters on registrationDate rather than the UTC field used by fetchDailyRecordBetweenDates.
     * Firestore leaves out documents that lack the filtered field, so the two methods can return
     * different sets for the same dates.
     */
    suspend fun fetchMealItemFromDailyItems(userID: String, startDate: Date, endDate: Date): Response<List<DocumentSnapshot>> {
        return try {
            val documents = mUserRef.document(userID)
                .collection("dailyRecords")
                .whereGreaterThanOrEqualTo("registrationDate", startDate)
                .whereLessThanOrEqualTo("registrationDate", endDate)
                .get()
                .await()

            Response.Success(documents.documents)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    /**
     * Posts the planner parameters to postPlannerV2 with the user's bearer token and turns the
     * response into one list of DayMealRegularItem per inner list of the body. On an HTTP error
     * the error body text becomes a FirebaseError; any exception is returned as a raw
     * Response.Error.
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
            // This Gson routes every PlannerMealItem through MealItemPlannerGeneratorAdapter and
            // parses leniently; it is the instance that binds the typed objects in the parse
            // below.
            val gson = GsonBuilder().registerTypeAdapter(PlannerMealItem::class.java, MealItemPlannerGeneratorAdapter())
                .setLenient()
                .create()

            Log.d("FETCHINGAPIS", "==== FETCH new postPlanner ===== ")
            val token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}"
            val response = plannerDraletoAppApi.postPlannerV2(plannerParams,token)
            if (response.isSuccessful) {
                println("isResponse ${response.body()}")
                // The cast checks only that the body is a List; because of type erasure the
                // elements are not checked here, which is why the next step rebuilds them through
                // a JSON tree.
                val body = response.body() as List<List<DayMealMealItem>>
                // Plain Gson turns the body into a JSON tree, and the adapter-aware Gson reads it
                // back with the full nested type, so PlannerMealItem values inside it are built by
                // the custom adapter.
                val musashiPlannerFoodParsed: List<List<DayMealMealItem>> = gson.fromJson(
                    Gson().toJsonTree(body),
                    object : TypeToken<List<List<DayMealMealItem>>>() {}.type
                )
                val parsedLsFoods: ArrayList<List<DayMealRegularItem>?> =
                    arrayListOf()
                musashiPlannerFoodParsed.forEach {lsMealItem ->
                    val lsDayMealFood =
                        lsMealItem.map { it.toDayMealRegularItem(user, refactorText) }
                    parsedLsFoods.add(lsDayMealFood)
                }
                return Response.Success(parsedLsFoods)
            }else{
                // The error body is read to text and closed; an empty or missing body becomes an
                // empty message in the Failure below.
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

    /**
     * Reads the whole PlannerFoodsTest collection; on error only the message is printed before the
     * exception is returned.
     */
    suspend fun fetchPlannerFoodTest(): Response<List<DocumentSnapshot>> {
        return try {

            println("----SERVICE fetchPlannerFoodTest FIREBASE --")
            val response =  mFirestore.collection("PlannerFoodsTest").get().await()
            Response.Success(response.documents)

        }catch (e: java.lang.Exception) {
            println(e.localizedMessage)
            Response.Error(e)
        }

    }

    /**
     * Reads one PlannerFoodsWithNutrients document; a missing ID gives Success with a snapshot
     * whose exists() is false.
     */
    suspend fun fetchPlannerFoodWithNutrients(firestoreId:String): Response<DocumentSnapshot> {
        return try {

            println("----SERVICE fetchPlannerFoodWithNutrients FIREBASE --")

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
     * Resolves the download link of a recipe image stored as objectId plus .jpg. A failure
     * listener result and a synchronous exception from getReferenceFromUrl both become
     * FirebaseError with the message text.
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

    /**
     * Fetches a recipe through the fetchRecipe callable under the key object_id; the version, when
     * given, is sent as a String because the map's value type is inferred as String.
     */
    suspend fun fetchRecipeInElastic(foodId:String, elasticVersion:ElasticVersion?): Response<HashMap<*, *>> {
        return try {

            val data = mutableMapOf("object_id" to foodId)

            if (elasticVersion != null){
                data["version"] = elasticVersion.databaseID.toString()
            }

            val result = mFirebaseFunctions
                .getHttpsCallable("fetchRecipe")
                .call(data)
                .await()
            Log.d("RECIPE_ELASTIC_V2", "RESPONSE ${result.data}")

            Response.Success(result.data as HashMap<*, *>)

        }catch (e: java.lang.Exception) {
            e.printStackTrace()
            Response.Error(e)

        }
    }

    /**
     * Runs a general search through one of two callables. In test mode it sends the interface
     * language uppercased and the database language separately, without platform or build fields;
     * otherwise it sends the database language uppercased as language, plus platform and build
     * number.
     */
    suspend fun fetchRecipesAndFoodsInGeneralSearch(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?,
        isTesting: Boolean
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearch FIREBASE --")
            // Choosing between the two callables inside one expression lets both branches share
            // the cast and the error handling below.
            val response = when(isTesting) {

                true -> {
                    val dataTest = mapOf<String, Any?>(
                        "search" to generalSearchRequest.search,
                        "size" to generalSearchRequest.size,
                        "country" to generalSearchRequest.country,
                        "search_verified" to generalSearchRequest.search_verified,
                        "language" to generalSearchRequest.language.uppercase(Locale.ROOT),
                        "databaseLanguage" to generalSearchRequest.databaseLanguage,
                        "search_own_db" to generalSearchRequest.searchInOwnDatabase,
                    ).toMutableMap()

                    elasticVersion?.let {
                        dataTest["version"] = it.databaseID
                    }
                    println("====== SERVICE generalSearchTest====")
                    mFirebaseFunctions.getHttpsCallable("generalSearchTest").call(dataTest).await()
                }

                false-> {
                    val data = mapOf<String, Any?>(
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

            // Both branches return an HttpsCallableResult; a non-map data value throws here and is
            // handled by the single-argument errorResponse.
            val result = response.data as HashMap<*, *>

            Response.Success(result)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e)
        }
    }

    /**
     * Same payload as the non-test branch of fetchRecipesAndFoodsInGeneralSearch, plus the premium
     * flag, which is taken from the user argument rather than from the request's own user, and
     * sent to generalSearchCached.
     */
    suspend fun fetchRecipesAndFoodsInGeneralSearchCached(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?,
        user: User
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearchCached FIREBASE --")
            val data = mapOf<String, Any?>(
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

    /**
     * Test search without an ElasticVersion: no version, platform or build fields are sent, and
     * language is the uppercased interface language.
     */
    suspend fun fetchRecipesAndFoodsInGeneralSearchTest(
        generalSearchRequest: GeneralSearchRequest
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesAndFoodsInGeneralSearch FIREBASE --")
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

    /**
     * Sends the same fields as fetchGeneralSearchReloaded to generalSearchV3. Here the database
     * language is sent as given, not uppercased as in generalSearch and generalSearchCached.
     */
    suspend fun fetchRecipesGeneralSearchV3(
        generalSearchRequest: GeneralSearchRequest,
        elasticVersion: ElasticVersion?
    ): Response<HashMap<*, *>> {
        return try {
            println("----SERVICE fetchRecipesGeneralSearchV3 FIREBASE --")
            val data = mapOf<String, Any?>(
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

    /**
     * Finds documents whose nombreBusqueda equals the search text exactly, sorted by importancia
     * ascending. The equality and ordering fields differ, so Firestore needs a composite index for
     * this query.
     */
    suspend fun fetchSaveUpAlgoliaFood(itemToSearch: String): Response<List<DocumentSnapshot>> {
        return try{
            println("----SERVICE fetchSaveUpAlgoliaFood FIREBASE --")
            var documentsRef = mFirestore.collection("algoliaAhorrar")
            var query = documentsRef.whereEqualTo("nombreBusqueda", itemToSearch)
            query = query.orderBy("importancia")
            val documentsSave = query.get().await().documents
            Response.Success(documentsSave)
        }catch (e:Exception){
            Response.Error(e)
        }
    }

    /**
     * Calls scanPhotoFallback with the caller's data and binds the result to
     * DraletoBelderiaResponse. Failures are printed, recorded with CrashReporter and returned as
     * Response.Error.
     */
    suspend fun draletoBelderiaFallback(data: HashMap<String, Any>): Response<DraletoBelderiaResponse> {
        return try {
            println("======== SCAN FALLBACK ========")

            val functions: FirebaseFunctions  = mFirebaseFunctions

            // Invoca la función y espera una respuesta JSON
            val result = functions
                .getHttpsCallable("scanPhotoFallback")
                .call(data)
                .await() // Utiliza await para manejar la función de manera asíncrona

            val resultData = result.data

            // Use Gson to convert the data to DraletoBelderiaResponse
            val gson = Gson()
            // The callable result is a plain map/list tree, so it is turned into JSON and parsed
            // again to bind it to DraletoBelderiaResponse by field name. Fields absent from the result
            // stay null or zero.
            val jsonString = gson.toJson(resultData)
            val draletoBelderiaResponse = gson.fromJson<DraletoBelderiaResponse>(jsonString, DraletoBelderiaResponse::class.java)

            // Success scenario: return the parsed object
            Response.Success(data = draletoBelderiaResponse)

        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            // Error scenario: return the exception wrapped in Response.Error
            Response.Error(e)
        }
    }

    /**
     * Builds a share link for a food. The category icon lookup runs first and its Error is
     * returned as is, so a missing icon prevents the link even though the link itself is built
     * only from food.objectId.
     */
    suspend fun generateFoodDynamicLinkToShare(food: Food, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateFoodDynamicLinkToShare FIREBASE --")
            val foodFetched = food.fetchNutritionLabelCalculated()
            val response = fetchFoodCategoryFromFirebaseStorage(food)
            when (response) {
                is Response.Success -> {
                    val image = response.data
                    var calories = (

                        if(user.preferences?.metricPreferences?.energyUnit?: "kcal" == "kj"){
                            if(food.energyUnit == "kcal"){
                                AppUtils.kcalToKj(foodFetched.calories)
                            }else{
                                foodFetched.calories
                            }

                        }else{
                            foodFetched.calories
                        }
                    ).roundToInt()

                    val link = "https://open.nutrition-app.example/food/${food.objectId}"

                    Response.Success(link)
                }
                is Response.Error -> response
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Builds the share link for a favourite food from its firestoreId, with the sharing user's ID
     * as the o query parameter; no network call is made.
     */
    suspend fun generateFoodFavoriteDynamicLinkToShare(food: Food, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateFoodFavoriteDynamicLinkToShare FIREBASE --")
            val link = "https://open.nutrition-app.example/food/${food.firestoreId}?o=${user.userID}"
            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Builds the share link for a recipe from its objectId alone; no network call is made.
     */
    suspend fun generateRecipeDynamicLinkToShare(recipe: Recipe, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateRecipeDynamicLinkToShare FIREBASE --")
            val link = "https://open.nutrition-app.example/recipe/${recipe.objectId}"
            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Builds the share link for a favourite recipe from its firestoreId and the user's ID. The
     * recipe recalculations run first, so an exception from them is returned as Response.Error and
     * no link is produced.
     */
    suspend fun generateRecipeFavoriteDynamicLinkToShare(recipe: Recipe, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateRecipeFavoriteDynamicLinkToShare FIREBASE --")

            var updatedRecipe = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
            recipe.fetchNutritionLabelCalculated(updatedRecipe)

            val link = "https://open.nutrition-app.example/recipe/${recipe.firestoreId}?o=${user.userID}"

            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Reads the stats document for one item; a missing document gives Success with a snapshot that
     * does not exist.
     */
    suspend fun getLikesDislikesRegularItemsStats(objectId: String): Response<DocumentSnapshot> {
        return try{
            println("========= getLikesDislikesRegularItemsStats =======")
            var documentSnapshot = mFirestore.collection("RegularItemsStats").document(objectId).get().await()
            Response.Success(documentSnapshot)
        }catch (e:Exception){
            Response.Error(e)
        }
    }

    /**
     * Writes the planner data to a new auto-ID document; merging into a fresh document simply
     * creates it. Errors are only printed and the method returns Unit, so callers get no signal of
     * failure.
     */
    suspend fun insertNewPlannerFail(plannerData: PlannerData) {
        try {
            mFirestore.collection("PlannerFail").document().set(plannerData, SetOptions.merge()).await()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Same as insertNewPlannerFail but into PlannerSuccess; failures are printed and not returned.
     */
    suspend fun insertNewPlannerSucess(plannerData: PlannerData) {
        try {
            mFirestore.collection("PlannerSuccess").document().set(plannerData, SetOptions.merge()).await()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Sends the map to the userUpload callable. The callable's result is not read, so
     * Success(true) only means the call completed without throwing.
     */
    suspend fun saveFoodInFilteredCollection(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE saveFoodInFilteredCollection FIREBASE --")
            Log.d("hashMap","${hashMap}")
            mFirebaseFunctions.getHttpsCallable("userUpload")
                .call(hashMap)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }

    }

    /**
     * Writes the report to a new auto-ID document in ReportBrand, the same collection and payload
     * handling as reportBrand.
     */
    suspend fun reportFoodName(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE scan Food label FIREBASE --")
            mFirestore.collection("ReportBrand")
                .document()
                .set(hashMap)
                .await()

            Response.Success(true)
        } catch (e: Exception) {
            Log.e("Error","fail", e)
            Response.Error(e)
        }
    }

    /**
     * Creates a new auto-ID document in ReportBrand with the caller's map; every call adds a
     * document, so repeated reports are not merged.
     */
    suspend fun reportBrand(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE scan Food label FIREBASE --")
            mFirestore.collection("ReportBrand")
                .document()
                .set(hashMap)
                .await()

            Response.Success(true)
        } catch (e: Exception) {
            Log.e("Error","fail", e)
            Response.Error(e)
        }
    }

    /**
     * Adds one auto-ID report document. Failures are printed only and the method returns Unit.
     */
    suspend fun reportPlannerFailV2(data: HashMap<String, Any?>) {
        try {
            mFirestore.collection("ReportPlannerDayFailV2")
                .document()
                .set(data)
                .await()

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * The document ID is generated from a top-level favoritos reference, which only creates an ID
     * locally, and is then used for the document under the user's favourites. set without merge
     * replaces any document already at that ID, and the ID is returned so callers can update or
     * delete it later.
     */
    suspend fun saveFoodInFavorities(userID: String, hashMap: HashMap<String, Any>): Response<String>  {
        return try {
            println("----SERVICE saveFoodInFavorities FIREBASE --")

            val IdFavoriteDocument = mFirestore.collection("favoritos").document().id

            mUserRef.document(userID).collection("favoritos").document(IdFavoriteDocument).set(hashMap).await()

            Response.Success(IdFavoriteDocument)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Merges the map into the favourite, creating the document when it is missing; the
     * update-based methods below fail instead when the document does not exist.
     */
    suspend fun mergeRecipeInFavoritesHashmap(
        userID: String,
        documentId: String,
        hashMap: HashMap<String, Any?>,
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")

            mUserRef.document(userID).collection("favoritos").document(documentId)
                .set(
                    hashMap, SetOptions.merge()
                ).await()

            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Generates the document ID first and stores it inside the caller's map under
     * idDocumentoProductoUsuario, so the saved product carries its own ID. The caller's map is
     * modified in place.
     */
    suspend fun insertUploadedProduct(data: MutableMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE insertUploadedProduct FIREBASE --")

            val IdFavoriteDocument = mFirestore.collection("ImagenesProductosUsuarios").document().id
            data["idDocumentoProductoUsuario"] = IdFavoriteDocument

            mFirestore.collection("ImagenesProductosUsuarios")
                .document(IdFavoriteDocument)
                .set(data).await()

            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Sends the product map to the userProductUpload callable and returns Success(true) once it
     * completes; the returned data is only printed.
     */
    suspend fun insertUploadedProductCloudFunction(data: MutableMap<String, Any?>): Response<Boolean> {
        return try {
            println("==== SERVICE insertUploadedProduct FIREBASE $data ====")

            val callResult = mFirebaseFunctions.getHttpsCallable("userProductUpload")
                .call(data)
                .await()
            val result = callResult as? HttpsCallableResult
            println("insertUploadedProductCloudFunction")
            println(result!!.data )

            Response.Success(true)
        } catch (e: Exception) {
            println("insertUploadedProductCloudFunction ------")
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Merges the given counts into the item's stats document, creating it if needed; fields absent
     * from the map are left unchanged. run turns the completed write into Success(true).
     */
    suspend fun setLikesDislikesRegularItemsStats(objectId: String,data:HashMap<String,Int>): Response<Boolean> {
        try {
            return mFirestore.collection("RegularItemsStats").
            document(objectId).set(
                data,SetOptions.merge()).await().run {
                Response.Success(
                    data = true
                )
            }

        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    /**
     * Sends the map to the nutrition-label scan callable. The return inside run exits the method
     * with the decoded map, and a non-map result throws and becomes Response.Error.
     */
    suspend fun ralveVelLabel(hashMap:HashMap<String, Any>): Response<HashMap<*, *>> {
        try {
            println("----SERVICE scan Food label FIREBASE --")
            mFirebaseFunctions
                .getHttpsCallable("foodScanMobileNutrients")
                .call(hashMap)
                .await()
                .run {
                    return Response.Success(
                        data = data as HashMap<*, *>
                    )
                }
        }catch (e: Exception){
            return Response.Error(e)
        }

    }

    /**
     * Sends the map to the package-details scan callable; handling matches ralveVelLabel.
     */
    suspend fun ralveVelPackage(hashMap:HashMap<String, Any>): Response<HashMap<*, *>>{
       try {
           println("----SERVICE scan Food package FIREBASE --")
           mFirebaseFunctions
               .getHttpsCallable("foodScanMobileDetails")
               .call(hashMap)
               .await()
               .run {
                   return Response.Success(
                       data = data as HashMap<*, *>
                   )
               }
       }catch (e:Exception){
           return Response.Error(e)
       }
    }

    /**
     * Sends the map to the estimate scan callable; handling matches ralveVelLabel.
     */
    suspend fun ralveVelEstimate(hashMap:HashMap<String, Any>): Response<HashMap<*, *>>{
        try {
            Log.d("SCAN_FOOD_LABEL","----SERVICE ralveVelEstimate FIREBASE --")
            mFirebaseFunctions
                .getHttpsCallable("foodScanMobileEstimate")
                .call(hashMap)
                .await()
                .run {
                    return Response.Success(
                        data = data as HashMap<*, *>
                    )
                }
        }catch (e:Exception){
            return Response.Error(e)
        }
    }

    /**
     * Creates a new auto-ID favourite and returns its ID. Merge on a new document acts as a plain
     * create, so each call adds another favourite even for the same item.
     */
    suspend fun saveMealItemInFavorites(userID: String, hashMap: HashMap<String, Any>): Response<String>{
        try {
            println("----SERVICE saveMealItemInFavorites FIREBASE --")

            val addFavoriteRef = mUserRef.document(userID).collection("favoritos").document()

            addFavoriteRef.set(hashMap, SetOptions.merge()).await()
            Log.d("saveOrDeleteInFavorites","---- save in firebase ---")
            return Response.Success(
                data = addFavoriteRef.id
            )
        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    /**
     * Merges the map into the favourite with the given ID, creating it if missing, and returns
     * that same ID.
     */
    suspend fun updateAllDataMealItemInFavorites(userID: String, hashMap: HashMap<String, Any>,documentId:String): Response<String>{
        try {
            println("----SERVICE saveMealItemInFavorites FIREBASE --")

            Log.d("saveOrDeleteInFavorites","---- update in firebase ---")
            val addFavoriteRef = mUserRef.document(userID).collection("favoritos")
                .document(documentId)

            addFavoriteRef.set(hashMap, SetOptions.merge()).await()
            return Response.Success(
                data = addFavoriteRef.id
            )
        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    /**
     * Writes like and dislike counts onto a food document. It first reads the document: when
     * missing it is created with merge, otherwise update is used. The values replace the stored
     * counts, so likes 5 and dislikes 2 store exactly 5 and 2, not increments, and a failed read
     * is returned as is.
     */
    suspend fun updateFoodDocumentWithCountLikes(objectId: String, likes: Int, dislikes: Int): Response<Boolean> {
        try {
            System.out.println("----SERVICE updateFoodDocumentWithCountLikes FIREBASE --")
            val data = hashMapOf<String,Int>(
                "likes" to likes,
                "dislikes" to dislikes
            )
        // ver si existe o no
        val existFood = fetchFoodDocumentSnapshot(objectId)
        when (existFood) {
            is Response.Success -> {
                val exists = existFood.data.exists()
                if (exists.not()) {
                    System.out.println("FOOD NOT EXIST")
                    return mFirestore.collection("alimentosFirebase").
                    document(objectId).set(
                        data,SetOptions.merge()).await().run {
                        Response.Success(
                            data = true
                        )
                    }
                } else {
                    System.out.println("FOOD EXIST")
                    return mFirestore.collection("alimentosFirebase").
                    document(objectId).update(
                        data as Map<String, Any>).await().run {
                        Response.Success(
                            data = true
                        )
                    }
                }
            }
            is Response.Error -> {
                return existFood
            }
        }

    }catch (e:Exception){
        return Response.Error(e)
    }
    }

    /**
     * update fails with a not-found error when the favourite does not exist, which is returned as
     * Response.Error; only the listed fields change.
     */
    suspend fun updateFoodInFavorites(
        userID: String,
        foodDocumentId: String,
        hashMap: HashMap<String, Any>,
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(foodDocumentId)
                .update(hashMap)
                .await()

            Response.Success(
                true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Applies one FieldValue operation, such as an increment, array change or field delete, to a
     * single field of the favourite and returns the document ID. The document must already exist.
     */
    suspend fun updateMealItemInFavorites(
        userID: String,
        field: String,
        fieldValue: FieldValue,
        documentId: String
    ): Response<String> {
        return try {
            println("----SERVICE updateMealItemInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(documentId)
                .update(field, fieldValue)
                .await()
            Response.Success(
                documentId
            )
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Unlike the food version, this only calls update, so a recipe document that does not exist
     * yet yields Response.Error instead of being created.
     */
    suspend fun updateRecipeDocumentWithCountLikes(objectId: String, likes: Int, dislikes: Int): Response<Boolean> = try {
        println("----SERVICE updateRecipeDocumentWithCountLikes FIREBASE --")
        val data: HashMap<String, Int> = hashMapOf(
            "likes" to likes,
            "dislikes" to dislikes
        )
        mFirestore
            .collection("recetasFirebase")
            .document(objectId)
            .update(data as Map<String, Any>)
            .await()
        Response.Success(
            true
        )
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Updates only the given fields of an existing favourite; a missing document is an error here,
     * whereas mergeRecipeInFavoritesHashmap would create it.
     */
    suspend fun updateRecipeInFavoritesHashmap(
        userID: String,
        documentId: String,
        hashMap: HashMap<String, Any>
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(documentId)
                .update(hashMap)
                .await()
            Response.Success(
                true
            )
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Sends the ID under the key objectID to the uploadBarcode callable; the result is not read,
     * so Success means only that the call did not throw.
     */
    suspend fun uploadBarcodeToUserSendFirebaseFunction(
        objectId: String,
    ): Response<Boolean> = try {
        println("----SERVICE uploadBarcodeToUserSendFirebaseFunction FIREBASE --")
        val data = mutableMapOf(
            "objectID" to objectId,
        )
        mFirebaseFunctions
            .getHttpsCallable("uploadBarcode")
            .call(data)
            .await()
        Response.Success(
            true
        )
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The pair's first value is the daily record's document ID and its second is the data merged
     * into it. A first value that is not a String throws ClassCastException, which is returned as
     * Response.Error.
     */
    suspend fun uploadMealItemToDailyItems(
        userID: String,
        data: Pair<*, Any>
    ): Response<Boolean> {
        return try {
            mUserRef
                .document(userID)
                .collection("dailyRecords")
                .document(data.first as String)
                .set(
                    data.second,
                    SetOptions.merge()
                )
                .await()

            Response.Success(
                true
            )
        } catch (e: Exception) {
            println(e)
            Response.Error(e)
        }
    }

    /**
     * Uploads the bytes to mealsPictures/userID/documentId and resumes with the download link as a
     * String. continueWithTask chains the link request after the upload, so one task carries both
     * steps.
     */
    suspend fun uploadMealPhoto(
        byteArray: ByteArray,
        userID: String,
        documentId: String
    ): Response<String> = suspendCoroutine { continuation ->
        try {
            val mStorageRef = mFirebaseStorage.reference
            val photoRef =
                mStorageRef.child("mealsPictures/$userID/$documentId")

            val uploadTask: UploadTask = photoRef.putBytes(byteArray)
            // On failure both the completion and the failure listener run; a continuation may be
            // resumed only once, and a second resume would throw, so this flag lets only the first
            // listener resume it.
            var resumed = false
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    // Rethrowing the upload's exception fails the chained task, so the link
                    // request is skipped and the listeners see the original cause.
                    task.exception?.let { throw it }
                }
                photoRef.downloadUrl
            }.addOnCompleteListener { task ->
                if (resumed) return@addOnCompleteListener
                resumed = true
                if (task.isSuccessful) {
                    val downloadUri = task.result
                    continuation.resume(
                        Response.Success(
                            downloadUri.toString()
                        )
                    )
                } else {
                    // A failed task normally carries its exception; the generic Exception covers a
                    // failed task that has none.
                    continuation.resume(
                        Response.Error(
                            task.exception ?: Exception("Unknown error")
                        )
                    )
                }
            }.addOnFailureListener { exception ->
                if (resumed) return@addOnFailureListener
                resumed = true
                continuation.resume(
                    Response.Error(exception)
                )
            }
        } catch (e: Exception) {
            continuation.resume(
                Response.Error(e)
            )
        }
    }

    /**
     * Adds a new auto-ID document to BarcodeEnviadosUsuarios; each call creates a separate
     * document.
     */
    suspend fun uploadNewBarcodeToCollection(
        data: HashMap<String, Serializable>
    ): Response<Boolean> {
        return try {
            println("----SERVICE uploadNewBarcodeToCollection FIREBASE --")
            mFirestore
            .collection("BarcodeEnviadosUsuarios")
            .document()
            .set(data, SetOptions.merge())
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Uploads the file at uri to imagenes_recetas_usuarios/userId_documentId and resumes with its
     * download link. It uses the same chained task and single-resume flag as uploadMealPhoto.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink(
        uri: Uri,
        documentId: String,
        userId: String
    ): Response<String> = suspendCoroutine { continuation ->
        try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")
            val mStorageRef: StorageReference = mFirebaseStorage.reference
            val photoRef: StorageReference =
                mStorageRef.child("imagenes_recetas_usuarios/${userId}_$documentId")
            var resumed = false

            photoRef.putFile(uri)
                .continueWithTask { task ->
                    if (!task.isSuccessful) {
                        task.exception?.let { throw it }
                    }
                    photoRef.downloadUrl
                }
                .addOnCompleteListener { task ->
                    if (resumed) return@addOnCompleteListener
                    resumed = true
                    if (task.isSuccessful) {
                        continuation.resume(
                            Response.Success(
                                task.result.toString()
                            )
                        )
                    } else {
                        continuation.resume(
                            Response.Error(task.exception ?: Exception("Unknown error"))
                        )
                    }
                }
                .addOnFailureListener { exception ->
                    if (resumed) return@addOnFailureListener
                    resumed = true
                    continuation.resume(
                        Response.Error(exception)
                    )
                }
        } catch (e: Exception) {
            continuation.resume(Response.Error(e))
        }
    }

    /**
     * Same upload and link lookup as uploadRecipeImageToStorageAndGetLink, written with await so
     * there is no callback bridge and the suspension can be cancelled.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink2(uri: Uri, documentId: String, userId: String): Response<String> {
        return try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")

            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")

            // 1. Usamos .await(). Si falla, salta al catch.
            f.putFile(uri).await()
            val uri : Uri = f.downloadUrl.await()
            Response.Success(uri.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 2. Cualquier error cae aquí.
            e.printStackTrace()
            Response.Error(Failure.FirebaseError("${e.message}"))
        }
    }

    /**
     * Uploads the image under a name of the form img_userId_documentId.png, unlike the other
     * recipe uploads, so readers of this image must build the same name. Each step is logged under
     * one tag, and any failure returns its message as a FirebaseError.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink3(uri: Uri, documentId: String, userId: String) : Response<String> {
        // TAG para filtrar en Logcat:  FIREBASE_UPLOAD

        try {
            Log.d("FIREBASE_UPLOAD", "1. Iniciando proceso para: $uri")

            // 1. Verificar si el archivo local existe
            val file = File(uri.path ?: "")
            // The size check runs only when uri.path names an existing local file; a URI whose
            // path is not a local file skips it and goes straight to the upload.
            if (file.exists()) {
                Log.d("FIREBASE_UPLOAD", "2. Archivo encontrado. Tamaño: ${file.length()} bytes")
                if (file.length() == 0L) {
                    return Response.Error(Failure.FirebaseError("El archivo de imagen está vacío (0 bytes)."))
                }
            }

            // 2. Preparar referencia en Firebase
            val nombreArchivo = "img_${userId}_${documentId}.png"
            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/$nombreArchivo")

            Log.d("FIREBASE_UPLOAD", "3. Subiendo archivo a: ${f.path} ...")

            // 3. Subida (con await para esperar a que termine)
            val uploadTask = f.putFile(uri).await()
            Log.d("FIREBASE_UPLOAD", "4. Subida exitosa. Bytes transferidos: ${uploadTask.bytesTransferred}")

            // 4. Obtener URL
            Log.d("FIREBASE_UPLOAD", "5. Solicitando URL de descarga...")
            val uri : Uri = f.downloadUrl.await()

            Log.d("FIREBASE_UPLOAD", "6. URL obtenida: $uri")

            return Response.Success(uri.toString())

        } catch (e: Exception) {
            Log.e("FIREBASE_UPLOAD", "ERROR FATAL", e)
            return  Response.Error(Failure.FirebaseError(e.message ?: "Error desconocido al subir imagen"))
        }
    }

    /**
     * Uploads to the same name as uploadRecipeImageToStorageAndGetLink and returns the link. For
     * file URIs a missing file is reported before any upload; other schemes are uploaded without
     * that check, and a two-second pause always separates the upload from the link request.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink5(uri: Uri, documentId: String, userId: String) : Response<String>{
        return try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")
            if (uri.scheme == "file") {
                val f = File(uri.path ?: "")
                if (!f.exists()) {
                    return Response.Error(Failure.FirebaseError("El archivo local no existe: ${uri.path}"))
                }
            }

            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")

            // 1. SUBIDA (Upload)
            // Usamos await() para esperar a que termine la subida.
            f.putFile(uri).await()
            // 2. DELAY DE SEGURIDAD
            delay(2000)
            // 3. OBTENER ENLACE (Download URL)
            val uri : Uri = f.downloadUrl.await()
            Response.Success(uri.toString())

        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(Failure.FirebaseError(e.message ?: "Error desconocido al subir imagen"))
        }
    }

    /**
     * Uploads bytes to the user recipe image path and resumes with the link. The completion
     * listener resumes only on success and the failure listener only on failure, so the
     * continuation is resumed once in either case.
     */
    suspend fun uploadRecipeImageToStorageAndGetLinkAddingBytesToImgReference(
        byteArray: ByteArray, documentId: String,userId: String): Response<String> {
        return suspendCoroutine {cont ->
            try{
                println("----SERVICE uploadRecipeImageToStorageAndGetLinkAddingBytesToImgReference FIREBASE --")

                val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")
                f.putBytes(byteArray)
                    .continueWithTask { task ->
                        if (!task.isSuccessful) {
                            task.exception?.let { throw it }
                        }
                        f.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener { e ->
                        cont.resume(Response.Error(e))
                    }
            }catch(e : Exception){
                cont.resume(
                    Response.Error(e)
                )
            }
        }
    }

    /**
     * Uploads scanned label bytes to scannedImages/documentId and resumes with the download link;
     * success and failure are each resumed by a different listener.
     */
    suspend fun uploadScannedFoodNutritionalLabel(byteArray: ByteArray, documentId : String) : Response<String> {
        return suspendCoroutine {cont ->
            try{
                val storageRef = mFirebaseStorage.reference.child("scannedImages/${documentId}")
                storageRef.putBytes(byteArray)
                    .continueWithTask { task ->
                        if (!task.isSuccessful) {
                            task.exception?.let { throw it }
                        }
                        storageRef.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener { e ->
                        cont.resume(Response.Error(e))
                    }
            }catch(e : Exception){
                cont.resume(
                    Response.Error(e)
                )
            }
        }
    }

    /**
     * Uploads product photo bytes named by idProduct and resumes with the download link. Both
     * failure paths return a FirebaseError with no message, so the cause is not passed to the
     * caller.
     */
    suspend fun uploadUserProductPhotoToStorageAndGetLink(idProduct: String, byteArray: ByteArray): Response<String> {
        return suspendCoroutine {cont ->
            try{
                println("----SERVICE uploadUserProductPhotoToStorageAndGetLink FIREBASE --")
                val f = mFirebaseStorage.reference.child("imagenes_productos_usuarios/${idProduct}")
                f.putBytes(byteArray)
                    .continueWithTask { task ->
                        if (!task.isSuccessful) {
                            task.exception?.let { throw it }
                        }
                        f.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener {
                        cont.resume(Response.Error(Failure.FirebaseError()))
                    }
            }catch(e : Exception){
                cont.resume(
                    Response.Error(Failure.FirebaseError())
                )
            }
        }
    }
}
