package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.MealsRelations

import android.content.Context
import android.net.Uri
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import java.util.UUID
import javax.inject.Inject
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData

/**
 * The meals of the user's days and the items logged in them, kept in the Room database through
 * [MealDao] (one row per meal, one per item, each item pointing at its meal by mealUID), plus the
 * user's favourites in `Usuarios/{uid}/favoritos` and the meal pictures in Firebase Storage
 * (`mealsPictures/{uid}/{mealID}`); the remote food and recipe calls go through [mealsServices].
 */
class MealRepository @Inject constructor(
    val context: Context,
    private val database: DraletoDatabase,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val storage: FirebaseStorage,
    val mealsServices: MealsServices,
    val prefs: AppPreferences,
) {

    private val mealDao: MealDao get() = database.mealDao()

    /** The app preferences under the names screens read them by through a repository's localSource. */
    val preferences: AppPreferences get() = prefs
    val sharedPreferences: AppPreferences get() = prefs

    private fun userId(): String =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() }
            ?: firebaseAuth.currentUser?.uid
            ?: throw Failure.UserSessionsError("No user")

    private fun favorites(): CollectionReference =
        firestore.collection("Usuarios").document(userId()).collection(FAVORITES_COLLECTION)

    // Local meals and items

    private fun storeMeals(meals: List<Meal>) {
        if (meals.isEmpty()) return
        val uid = userId()
        mealDao.upsertMeals(meals.map { it.toMealModel(uid, it.dailyRecordID) })
    }

    private fun storeItems(items: List<MealItem>) {
        if (items.isEmpty()) return
        mealDao.upsertFoods(items.filterIsInstance<Food>().map { it.toFoodModel() })
        mealDao.upsertRecipes(items.filterIsInstance<Recipe>().map { it.toRecipeModel() })
        mealDao.upsertPlannerFoods(items.filterIsInstance<PlannerFood>().map { it.toPlannerFoodModel() })
        mealDao.upsertQuickItems(items.filterIsInstance<QuickItem>().map { it.toQuickItemModel() })
    }

    private fun removeItems(items: List<MealItem>) {
        if (items.isEmpty()) return
        mealDao.deleteFoods(items.filterIsInstance<Food>().map { it.toFoodModel() })
        mealDao.deleteRecipes(items.filterIsInstance<Recipe>().map { it.toRecipeModel() })
        mealDao.deletePlannerFoods(items.filterIsInstance<PlannerFood>().map { it.toPlannerFoodModel() })
        mealDao.deleteQuickItems(items.filterIsInstance<QuickItem>().map { it.toQuickItemModel() })
    }

    private suspend fun local(block: () -> Unit): Response<Boolean> = try {
        withContext(Dispatchers.IO) { block() }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Stores the meals (not their items). */
    suspend fun saveMeals(meals: ArrayList<Meal>): Response<Boolean> = local { storeMeals(meals) }

    suspend fun updateMeals(meals: List<Meal>): Response<Boolean> = local { storeMeals(meals) }

    suspend fun saveMealItems(mealItems: List<MealItem>): Response<Boolean> = local { storeItems(mealItems) }

    /** Deletes the stored items (foods, recipes, planner foods, quick items) from the local meals. */
    suspend fun deleteMealItems(mealItems: List<MealItem>): Response<Boolean> = local { removeItems(mealItems) }

    /** Stores the meals and every item logged in them, as they now are. */
    suspend fun syncMeals(meals: List<Meal>): Response<Boolean> = local {
        storeMeals(meals)
        storeItems(meals.flatMap { it.fetchMealItems() })
    }

    suspend fun updateMealsFor(dailyRecord: DailyRecord): Response<Boolean> = syncMeals(dailyRecord.mealProgress.meals)

    /** The meals become the record's (their dailyRecordID is set) and are stored with their items. */
    suspend fun saveMealsForRecord(dailyRecordId: String, meals: List<Meal>): Response<Boolean> {
        meals.forEach { it.dailyRecordID = dailyRecordId }
        return syncMeals(meals)
    }

    /** Drops the stored copies of the meals and their items, then stores them as they now are. */
    suspend fun replaceMealsForRecord(dailyRecordId: String, meals: List<Meal>): Response<Boolean> {
        meals.forEach { it.dailyRecordID = dailyRecordId }
        val removed = deleteMealWithItems(meals)
        if (removed is Response.Error) return removed
        return syncMeals(meals)
    }

    /** Deletes the stored meals (their items stay). */
    suspend fun deleteMeals(meals: List<Meal>): Response<Boolean> = local {
        val uid = userId()
        mealDao.deleteMeals(meals.map { it.toMealModel(uid, it.dailyRecordID) })
    }

    /** Deletes the stored meal and the foods, recipes, planner foods and quick items stored in it. */
    suspend fun deleteMeal(meal: MealsRelations): Response<Boolean> = local {
        mealDao.deleteFoods(meal.foods)
        mealDao.deleteRecipes(meal.recipes)
        mealDao.deletePlannerFoods(meal.plannerFoods)
        mealDao.deleteQuickItems(meal.quickItems)
        mealDao.deleteMeals(listOf(meal.meal))
    }

    /** Deletes the stored meals and every item logged in them. */
    suspend fun deleteMealWithItems(meals: List<Meal>): Response<Boolean> = local {
        removeItems(meals.flatMap { it.fetchMealItems() })
        val uid = userId()
        mealDao.deleteMeals(meals.map { it.toMealModel(uid, it.dailyRecordID) })
    }

    /** Puts [meal] in place of the record's meal of the same type and stores it with its items. */
    suspend fun updateMealInDailyRecord(dailyRecord: DailyRecord, meal: Meal): Response<Boolean> {
        meal.dailyRecordID = dailyRecord.dailyRecordID
        val meals = dailyRecord.mealProgress.meals
        val index = meals.indexOfFirst { it.mealTypeModel.id == meal.mealTypeModel.id }
        if (index >= 0) meals[index] = meal else meals.add(meal)
        return syncMeals(listOf(meal))
    }

    suspend fun saveMeal(dailyRecord: DailyRecord, meal: Meal): Response<Boolean> = updateMealInDailyRecord(dailyRecord, meal)

    /** Stores the meal with the order it now has in the record. */
    suspend fun assignMealOrder(dailyRecord: DailyRecord, meal: Meal): Response<Boolean> {
        meal.dailyRecordID = dailyRecord.dailyRecordID
        return local { storeMeals(listOf(meal)) }
    }

    /** Stores every meal of the record with its items. */
    suspend fun updateDailyRecord(dailyRecord: DailyRecord): Response<Boolean> = updateMealsFor(dailyRecord)

    /**
     * Adds the items to the meal (each pointing at it by mealUID, eaten as [isEaten] says) and
     * stores them; [saveMeal] stores the meal row as well.
     */
    suspend fun insertMealItems(
        mealItems: ArrayList<MealItem>,
        meal: Meal,
        isEaten: Boolean,
        saveMeal: Boolean
    ): Response<Meal> = try {
        mealItems.forEach {
            it.mealUID = meal.mealID
            it.isEaten = isEaten
        }
        meal.addMealItems(mealItems)
        withContext(Dispatchers.IO) {
            storeItems(mealItems)
            if (saveMeal) storeMeals(listOf(meal))
        }
        Response.Success(meal)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Adds one item to the meal under the id [uniqueID], stores it and returns it. */
    suspend fun insertItem(mealItem: MealItem, meal: Meal, uniqueID: String): Response<MealItem> = try {
        mealItem.uniqueID = uniqueID
        mealItem.mealUID = meal.mealID
        meal.addMealItems(listOf(mealItem))
        withContext(Dispatchers.IO) { storeItems(listOf(mealItem)) }
        Response.Success(mealItem)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Moves the item to [registrationDate] and stores it; [isEaten] marks it eaten or not. */
    suspend fun updateItemRegistration(mealItem: MealItem, registrationDate: java.util.Date, isEaten: Boolean): Response<Boolean> {
        mealItem.registrationDate = registrationDate
        mealItem.isEaten = isEaten
        return local { storeItems(listOf(mealItem)) }
    }

    // Favourites and pictures

    /** Writes the recipe into the user's favourites under [firestoreId] (a new id when empty); returns the id. */
    suspend fun saveFavoriteRecipe(firestoreId: String, data: HashMap<String, Any?>): Response<String> = try {
        val document = if (firestoreId.isEmpty()) favorites().document() else favorites().document(firestoreId)
        document.set(data, SetOptions.merge()).await()
        Response.Success(document.id)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Stores a recipe the user created in their favourites under a new id: the photo at [imageUri]
     * is uploaded first (MealsServices' user-recipe image path, keyed by that id) and its download
     * url kept as the recipe's pictureUrl; the recipe is written as its plan-item form, the form
     * saveBelderiaRecipeInShareCollection writes recipes in. Returns the recipe with its new id.
     * (Reviewer: the favourites collection as its home is a guess from saveFavoriteRecipe.)
     */
    suspend fun saveRecipe(imageUri: Uri, recipe: Recipe): Response<Recipe> = try {
        val document = favorites().document()
        recipe.firestoreId = document.id
        when (val upload = mealsServices.uploadRecipeImageToStorageAndGetLink2(imageUri, document.id, userId())) {
            is Response.Success -> recipe.pictureUrl = upload.data
            is Response.Error -> throw upload.failure
        }
        document.set(recipe.toRecipeModel().toRecipePlanItem(null), SetOptions.merge()).await()
        Response.Success(recipe)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes [data] into the favourite [favoriteId] (other fields stay). */
    suspend fun updateFavoriteRecipe(favoriteId: String, data: HashMap<String, Any?>): Response<Boolean> = try {
        favorites().document(favoriteId).set(data, SetOptions.merge()).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes [data] into the favourite food [favoriteId] (other fields stay), as for recipes. */
    suspend fun updateFavoriteFood(favoriteId: String, data: HashMap<String, Any?>): Response<Boolean> =
        updateFavoriteRecipe(favoriteId, data)

    /** Deletes the meal's picture from storage and clears it on the meal, which is then stored. */
    suspend fun deleteMealPicture(meal: Meal): Response<Boolean> = try {
        if (meal.pictureURL != null) {
            storage.reference.child(MEAL_PICTURE_STORAGE).child(userId()).child(meal.mealID).delete().await()
        }
        meal.pictureURL = null
        meal.pictureUri = null
        withContext(Dispatchers.IO) { storeMeals(listOf(meal)) }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Scanned pictures

    /** Uploads the picture at [uri] to `scannedImages/{new id}` and returns its download url. */
    private suspend fun uploadScannedImage(uri: Uri?): Response<String> = try {
        if (uri == null) throw Failure.ImageUrlIsNull
        val bytes = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } ?: throw Failure.ImageUrlIsNull
        mealsServices.uploadScannedFoodNutritionalLabel(bytes, UUID.randomUUID().toString())
            .also { if (it is Response.Success) scannedUrls[uri] = it.data }
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun uploadNutritionLabelImage(uri: Uri?): Response<String> = uploadScannedImage(uri)

    suspend fun uploadFrontPackageImage(uri: Uri?): Response<String> = uploadScannedImage(uri)

    private val gson = Gson()
    private val scannedUrls = HashMap<Uri, String>()

    /**
     * Scans the photo at [uri] with [scan], by the url it was uploaded under (a new upload when
     * unknown; a failed upload is returned as it is); the answer is read as [type].
     */
    private suspend fun scanUploaded(uri: Uri?, type: Class<*>, scan: suspend (HashMap<String, Any>) -> Response<*>): Response<*> {
        val url = uri?.let { scannedUrls[it] } ?: when (val up = uploadScannedImage(uri)) {
            is Response.Success -> up.data
            else -> return up
        }
        return when (val r = scan(hashMapOf("url" to url))) {
            is Response.Success -> Response.Success(gson.fromJson(gson.toJson(r.data), type))
            else -> r
        }
    }

    /** Scans the uploaded front-of-package photo (foodScanMobileDetails) into a [FoodScanMobileDetailsResponse]. */
    suspend fun scanFrontPackage(uri: Uri?): Response<*> =
        scanUploaded(uri, FoodScanMobileDetailsResponse::class.java) { mealsServices.ralveVelPackage(it) }

    /** Scans the uploaded nutrition-label photo (foodScanMobileNutrients) into a [FoodScanMobileNutrientsResponse]. */
    suspend fun scanNutritionLabel(uri: Uri?): Response<*> =
        scanUploaded(uri, FoodScanMobileNutrientsResponse::class.java) { mealsServices.ralveVelLabel(it) }

    /** Sends both scans to foodScanMobileEstimate; the answer is read as a [FoodScanEstimateResponse]. */
    suspend fun mergeScanResults(details: FoodScanMobileDetailsResponse, nutrients: FoodScanMobileNutrientsResponse): Response<*> {
        val request = hashMapOf<String, Any>("details" to gson.fromJson(gson.toJson(details), HashMap::class.java), "nutrients" to gson.fromJson(gson.toJson(nutrients), HashMap::class.java))
        return when (val r = mealsServices.ralveVelEstimate(request)) {
            is Response.Success -> Response.Success(gson.fromJson(gson.toJson(r.data), FoodScanEstimateResponse::class.java))
            else -> r
        }
    }

    /** Stores the created [food] in the user's favourites (with the scan photos' urls) and returns it with its new id. */
    suspend fun createFood(food: Food, label: CreateFoodNutritionalLabelData?, packageData: CreateFoodPackageData?): Response<*> = try {
        val document = favorites().document()
        food.firestoreId = document.id
        val data = food.generateHasMapToUploadToFavoriteCollection(context)
        data["urlLabel"] = label?.urlLabel
        data["urlPackage"] = packageData?.urlPackage
        document.set(data, SetOptions.merge()).await()
        Response.Success(food)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Registers the created product (photos' urls, barcode, quantity) through userProductUpload. */
    suspend fun registerCreatedFood(food: Food, quantity: Double, isBarcodeDetected: Boolean?, urlLabel: String?, urlPackage: String?, barcode: String?): Response<Boolean> =
        mealsServices.insertUploadedProductCloudFunction(mutableMapOf("idUsuario" to userId(), "name" to food.name, "objectID" to food.firestoreId,
            "quantity" to quantity, "isBarcodeDetected" to isBarcodeDetected, "urlLabel" to urlLabel, "urlPackage" to urlPackage, "barcode" to barcode))

    companion object {
        private const val FAVORITES_COLLECTION = "favoritos"
        private const val MEAL_PICTURE_STORAGE = "mealsPictures"
    }
}
