package app.healthconnect2

import android.content.Context
import android.graphics.Bitmap
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.tallaria.sync.SearchEvent
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoAIApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.RegularItemsServices
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechangeResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponseParse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The remote side of the user's meals: the planner's food and recipe suggestions, the photo
 * scans (the AI scan API) and their pictures, the recipes shared from a scan, the items the user
 * planned on several days (`Usuarios/{uid}/repetitiveRegularItems`), the features used and the
 * failure logs of the AI searches; the meal and food calls go through [mealsServices] and
 * [regularItemsServices].
 */
class MealRepository2(
    val context: Context,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    val mealsServices: MealsServices,
    val regularItemsServices: RegularItemsServices,
    private val draletoAIApi: DraletoAIApi,
    private val plannerDraletoAppApi: PlannerDraletoAppApi,
    val prefs: AppPreferences,
) {

    private fun user(): User = UserSession.user ?: throw Failure.UserSessionsError("No user")

    private fun userId(): String =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() }
            ?: firebaseAuth.currentUser?.uid
            ?: throw Failure.UserSessionsError("No user")

    private fun token(): String = "Bearer ${prefs.getFirebaseTokenId()}"

    private fun repetitiveItems(): CollectionReference =
        firestore.collection(USERS_COLLECTION).document(userId()).collection(REPETITIVE_ITEMS_COLLECTION)

    // Planner suggestions

    /**
     * Foods to swap into [meal]: each suggestion group of the planner becomes a meal of the same
     * type (in [record]) holding the suggested foods.
     */
    suspend fun fetchFoodMealReplacements(
        request: FoodSuggestionRequest,
        record: DailyRecord,
        meal: Meal
    ): Response<FoodRechangeResponse> = try {
        when (val response = mealsServices.fetchFoodMealReplacementsGenerationType(request, user())) {
            is Response.Error -> response
            is Response.Success -> {
                val meals = response.data.foods.mapNotNull { foods ->
                    Meal.ofMealType(meal.mealTypeModel)?.apply {
                        dailyRecordID = record.dailyRecordID
                        plannerFoods = ArrayList(foods)
                    }
                }
                Response.Success(FoodRechangeResponse(meals))
            }
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Recipes the planner suggests for the request's meal. */
    suspend fun fetchRecipeSuggestions(request: MealSuggestionRequest): Response<MealSuggestionResponseParse> = try {
        val response = plannerDraletoAppApi.fetchRecipSuggestions(token(), request)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Response.Success(body)
        } else {
            val error = response.errorBody()?.byteStream()?.bufferedReader()?.use { it.readText() }
            Response.Error(Failure.FirebaseError(error ?: ""))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Photo scans

    private fun photoPart(bitmap: Bitmap): MultipartBody.Part {
        val bytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }
        return MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
    }

    private fun text(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())

    /**
     * The meal of the day at the user's time: [zoneOffset] is the user's offset from UTC in hours
     * (the device's zone when null).
     */
    private fun mealOfTheDay(zoneOffset: Int?): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = Date()
        val offset = zoneOffset ?: (TimeZone.getDefault().getOffset(calendar.timeInMillis) / 3_600_000)
        val hour = Math.floorMod(calendar.get(Calendar.HOUR_OF_DAY) + offset, 24)
        return when (hour) {
            in 5..10 -> "breakfast"
            in 11..15 -> "lunch"
            in 19..23 -> "dinner"
            else -> "snack"
        }
    }

    private fun massSystem(user: User): String = if (user.isImperialMassVolume()) "imperial" else "metric"

    private fun countryName(code: String): String = Locale("", code).getDisplayCountry(Locale.ENGLISH)

    private fun <T> scanResult(response: retrofit2.Response<T>): Response<T?> =
        if (response.isSuccessful) {
            Response.Success(response.body())
        } else {
            val error = response.errorBody()?.byteStream()?.bufferedReader()?.use { it.readText() }
            Response.Error(Failure.FirebaseError(error ?: ""))
        }

    /** The dish the AI scan sees in the photo (its recipe is null when nothing was recognised). */
    suspend fun fetchBelderiaPhotoResults(bitmap: Bitmap, zoneOffset: Int?): Response<DraletoBelderiaResponse?> = try {
        val user = user()
        val photo = withContext(Dispatchers.Default) { photoPart(bitmap) }
        scanResult(
            draletoAIApi.scanPhoto(
                token(),
                photo,
                text(user.databaseLanguage),
                text(massSystem(user)),
                text(mealOfTheDay(zoneOffset)),
                text(user.country),
                text(countryName(user.country))
            )
        )
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The scan again, corrected: the photo is sent with the recipe the first scan gave (its name,
     * subcollection and ingredient names as tokens) for the meal [keyMeal].
     */
    suspend fun fetchAdjustedPhotoMeal(bitmap: Bitmap, recipe: Recipe, keyMeal: String, zoneOffset: Int?): Response<DraletoBelderiaResponse?> = try {
        val user = user()
        val photo = withContext(Dispatchers.Default) { photoPart(bitmap) }
        val meal = keyMeal.ifEmpty { mealOfTheDay(zoneOffset) }
        scanResult(
            draletoAIApi.scanPhotoImprove(
                token(),
                photo,
                text(recipe.name),
                text(UserSession.searchEvent?.feedback ?: ""),
                text(recipe.subcollection ?: ""),
                text(recipe.foods.joinToString(", ") { it.name }),
                text(user.country),
                text(meal),
                text(user.databaseLanguage),
                text(massSystem(user)),
                text(user.country),
                text(countryName(user.country))
            )
        )
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Uploads the scanned photo as a recipe picture and returns its download url. [photoSource]
     * (camera, gallery "others", "internal" …), [isAdjust], [isImproveSent] and [fragmentSource]
     * say where it came from; they go into the failure log when the upload fails.
     */
    suspend fun uploadRecipePicture(
        bitmap: Bitmap,
        photoSource: String?,
        isAdjust: Boolean,
        isImproveSent: Boolean,
        fragmentSource: String
    ): Response<String> = try {
        val bytes = withContext(Dispatchers.Default) {
            ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.toByteArray()
            }
        }
        val result = mealsServices.uploadRecipeImageToStorageAndGetLinkAddingBytesToImgReference(
            bytes, UUID.randomUUID().toString(), userId()
        )
        if (result is Response.Error) {
            sendLogFail(
                SearchEvent(
                    entryPoint = fragmentSource,
                    logEvent = "uploadRecipePicture",
                    error = result.failure.message,
                    isUploaded = "photoSource=$photoSource adjust=$isAdjust improve=$isImproveSent"
                )
            )
        }
        result
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Stores the scanned recipe in the share collection and returns its document id. */
    suspend fun saveBelderiaRecipeInShareCollection(recipe: Recipe): Response<String> = try {
        regularItemsServices.saveBelderiaRecipeInShareCollection(recipe.toRecipeModel().toRecipePlanItem(null))
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Logs and features

    /** Adds [feature] to the user's used features (`Usuarios/{uid}`.usedFeatures). */
    suspend fun updateUsedFeatures(feature: String): Response<Boolean> = try {
        firestore.collection(USERS_COLLECTION).document(userId())
            .set(hashMapOf("usedFeatures" to FieldValue.arrayUnion(feature)), SetOptions.merge())
            .await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Stores the failure log of an AI search with the user, platform and date. */
    suspend fun sendLogFail(event: SearchEvent): Response<Boolean> = try {
        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        val data = gson.fromJson(gson.toJson(event), HashMap::class.java) as HashMap<String, Any?>
        data["userID"] = UserSession.user?.userID ?: firebaseAuth.currentUser?.uid ?: ""
        data["platform"] = "Android"
        data["date"] = Date()
        firestore.collection(LOG_FAIL_COLLECTION).document().set(data).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Items planned on several days

    private fun toMap(item: RepetitiveRegularItem): HashMap<String, Any?> {
        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        return gson.fromJson(gson.toJson(item), HashMap::class.java) as HashMap<String, Any?>
    }

    /** Stores a new item planned on several days under its own UID. */
    suspend fun insertRepetitiveRegularItem(item: RepetitiveRegularItem): Response<Boolean> = try {
        repetitiveItems().document(item.repetitiveRegularItemUID).set(toMap(item)).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes the item over its stored copy. */
    suspend fun updateRepetitiveRegularItem(item: RepetitiveRegularItem): Response<Boolean> =
        insertRepetitiveRegularItem(item)

    /** The user's items planned on several days, as stored. */
    suspend fun syncRepetitiveRegularItems(): Response<List<RepetitiveRegularItem>> = try {
        val gson = Gson()
        val items = repetitiveItems().get().await().documents.mapNotNull { document ->
            document.data?.let { gson.fromJson(gson.toJson(it), RepetitiveRegularItem::class.java) }
        }
        Response.Success(items)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The stored items become exactly [items]: the others are deleted, these written. */
    suspend fun replaceRepetitiveRegularItems(items: List<RepetitiveRegularItem>): Response<Boolean> = try {
        val keep = items.map { it.repetitiveRegularItemUID }.toSet()
        repetitiveItems().get().await().documents
            .filter { it.id !in keep }
            .forEach { it.reference.delete().await() }
        items.forEach { repetitiveItems().document(it.repetitiveRegularItemUID).set(toMap(it)).await() }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    companion object {
        private const val USERS_COLLECTION = "Usuarios"
        private const val REPETITIVE_ITEMS_COLLECTION = "repetitiveRegularItems"
        private const val LOG_FAIL_COLLECTION = "SearchLogsFail"
    }
}
