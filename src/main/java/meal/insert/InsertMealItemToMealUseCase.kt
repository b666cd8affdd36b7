/*
 * Turns chat insert requests into meal entries and performs the insertion itself.
 * handleInsertRequest picks a date from the request action, loads or creates that day's record,
 * and hands off to one of four private builders. Each builder parses the request parameters into a
 * quick item, food, recipe or mixed item and finds the target meal by its snake-case type. Every
 * builder ends in insertMealItem, which writes the item through the meal repository, flags the
 * user's shopping list, marks the day's record as generated and logs the event in the background.
 */
package meal.insert

import coach.chat.ui.InsertRequest
import app.database.migrations.AppPreferences
import app.healthconnect.AssetJsonLoader
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import app.meal.sync.FoodNutrientsMigrationUseCase2
import constants.AppSettings
import app.settings.ConfigStore
import app.support.BooleanStateHolder
import app.ui.screens.DailyRecordCreator
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemTextToFoodResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.errors.errorResponse
import support.util.logError
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import app.weight.data.DateUtils

/**
 * Use case that inserts meal items into the user's meals, either directly or from an insert request.
 */
class InsertMealItemToMealUseCase @Inject constructor(
    private val mealItemRepository: MealRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    mealLocalDataSource: DailyRecordSyncManager,
    private val logEventTracker: LogEventTracker,
    private val userRepository: UserRepository,
    private val sharedPreferencesDraleto: AppPreferences,
    private val appSettings: AppSettings,
    private val configStore: ConfigStore,
    private val foodNutrientsMigrationUseCase: FoodNutrientsMigrationUseCase2,
    private val globalLoadingManager: BooleanStateHolder,
    assetJsonLoader: AssetJsonLoader
) {

    /**
     * Inserts a single meal item into a meal.
     *
     * Optionally migrates the item's nutrients first and, when the daily record is fetched, shifts the
     * registration of the meal's uneaten items. Afterwards the user's shopping list is flagged for update
     * and the daily record is marked as generated.
     *
     * Returns the inserted item together with the updated daily record.
     */
    suspend fun insertMealItem(
        mealItem: MealItem,
        meal: Meal,
        fetchDailyRecord: Boolean,
        shiftOtherItems: Boolean,
        newUUID: String,
        calculateNutrients: Boolean
    ): Response<Pair<MealItem, DailyRecord>> {
        // Every step below, including the forced unwraps of the user and the refetched record,
        // runs inside this try, so a thrown exception becomes the catch's error response.
        return try {
            // The tutorial flag is written first, so it is set even when the insertion later
            // fails.
            sharedPreferencesDraleto.setTutorialTallariaDone("done")
            var mealItemCalculated = mealItem
            // Migration runs only on request, and every caller in this class passes false.
            if (calculateNutrients) {
                val res =
                    foodNutrientsMigrationUseCase.migrateItem(mealItem)
                // A failed migration keeps the item as it was
                if (res is Response.Success) {
                    mealItemCalculated = res.data
                }
            }
            // The global loading indicator is hidden here, before any repository write rather than
            // after the insertion.
            globalLoadingManager.hide()
            // The record is looked up by the meal's dailyRecordID, not by date, so the passed meal
            // must already carry that ID.
            if (fetchDailyRecord) {
                val res: Response<DailyRecord?> =
                    dailyRecordRepository.fetchDailyRecordById(meal.dailyRecordID)
                if (res is Response.Success) {
                    val fetchedDailyRecord = res.data
                    // With shifting on, the insertion happens inside this branch instead of below,
                    // and the meal is matched by meal type model ID in the freshly fetched record
                    // rather than using the passed Meal's items.
                    if (shiftOtherItems) {
                        val actualMeal =
                            fetchedDailyRecord?.mealProgress?.meals?.firstOrNull { it.mealTypeModel.id == meal.mealTypeModel.id }
                        val itemsToAdjust = actualMeal?.fetchMealItems() ?: emptyList()
                        itemsToAdjust.forEach { mealItem ->
                            if (!mealItem.isEaten) {
                                mealItemRepository.updateItemRegistration(
                                    mealItem,
                                    mealItem.registrationDate, true
                                )

                            }

                        }
                        // The repository's returned item is discarded on this path, so the
                        // returned pair carries the locally computed item.
                        val insertRes = mealItemRepository.insertItem(mealItemCalculated, meal, newUUID)
                        if (insertRes is Response.Error) {
                            return insertRes
                        }
                    }
                } else if (res is Response.Error) {
                    // The failure is rewrapped because res is typed Response<DailyRecord?> while
                    // this method returns a pair response.
                    return Response.Error(res.failure)
                }
            }
            // Replaced by the repository's result only when the insert below runs.
            var insertedItem = mealItemCalculated
            // Runs whenever shifting is off, whether or not the record was fetched above; a
            // repository error is returned unchanged.
            if (!shiftOtherItems) {
                val res = mealItemRepository.insertItem(mealItemCalculated, meal, newUUID)
                if (res is Response.Success) {
                    insertedItem = res.data
                } else if (res is Response.Error) {
                    return res
                }
            }
            // A missing user makes this unwrap throw after the item has already been inserted, and
            // the catch reports it as an error.
            var user = userRepository.getUser()!!
            user.shoppingList.needsUpdate = true
            userRepository.updateUser(user)
            // The record is fetched again after the insert so the saved and returned copy include
            // the new item; a failed fetch leaves it null and skips the save.
            var dailyRecord: DailyRecord?
            val res = dailyRecordRepository.fetchDailyRecordById(meal.dailyRecordID)
            dailyRecord = when (res) {
                is Response.Success -> res.data
                is Response.Error -> {
                    null

                }
            }
            if (dailyRecord != null) {
                dailyRecord.generated = true
                dailyRecordRepository.saveDailyRecord(dailyRecord)
            }
            // Logging is launched on a new IO scope and not awaited, so the method returns without
            // waiting and an exception there is not handled by this method's catch.
            CoroutineScope(Dispatchers.IO).launch {
                logEventTracker.logEvent(
                    meal,
                    mealItemCalculated
                )

            }

            // A null or failed refetch makes this unwrap throw, so the caller gets an error
            // response although the item and user updates were already written.
            Response.Success(Pair(insertedItem, dailyRecord!!))
        } catch (e: Exception) {
            return e.errorResponse(e)
        }
    }

    /**
     * Inserts a quick meal item built from the request's meal, calories, name and macro values.
     */
    private suspend fun addQuickItem(
        req: InsertRequest,
        dailyRecord: DailyRecord,
        user: User,
        date: Date
    ) {
        // Without a meal type or calories nothing is inserted and the method returns silently.
        val mealType = req.params?.get("meal")?.toString() ?: return
        val cals = req.params?.get("calories")?.toString() ?: return
        // A non-numeric calories value throws here and propagates to handleInsertRequest's catch.
        val calories = cals.toDouble()
        // A missing name gives an empty alternative name, and missing macros stay null rather than
        // zero.
        val foodName = req.params?.get("name")?.toString() ?: ""
        val protein = req.params?.get("protein")?.toString()?.toDouble()
        val carbs = req.params?.get("carbs")?.toString()?.toDouble()
        val fat = req.params?.get("fat")?.toString()?.toDouble()
        // The meal must match exactly: a request meal of "breakfast" finds only a meal whose
        // mealTypeSnakeCase is "breakfast".
        val actualMeal = dailyRecord?.mealProgress?.meals?.firstOrNull { it.mealTypeSnakeCase == mealType }
        if (actualMeal == null) return
        // The ID combines the user, the request date and the meal type ID, tying the item to that
        // user's meal on that day.
        val mealModelID =
            MealModel.generateMealModelID(user.userID, date, actualMeal.mealTypeModel.id)
        val newUUID = UUID.randomUUID().toString()
        // Quick items are always recorded as already eaten.
        val mealItem = QuickItem(
            mealUID = mealModelID,
            uniqueID = newUUID,
            alternativeName = foodName,
            registrationDate = date,
            isEaten = true,
            cal = calories,
            protein = protein,
            carbs = carbs,
            fat = fat
        )
        // The Response from insertMealItem is ignored, so insertion failures are not reported to
        // the request handler.
        insertMealItem(
            mealItem = mealItem,
            meal = actualMeal,
            fetchDailyRecord = false,
            shiftOtherItems = false,
            newUUID = mealItem.uniqueID,
            calculateNutrients = false
        )
    }

    /**
     * Converts the request's item object into a Recipe and inserts it into the named meal; a null
     * record or unknown meal type ends the method without inserting.
     */
    private suspend fun addRecipe(req: InsertRequest, dailyRecord: DailyRecord?, user: User, date: Date) {
        val mealType = req.params?.get("meal")?.toString() ?: return
        val itemObject = req.params?.get("item") ?: return
        val requestID = UUID.randomUUID().toString()
        val gson = AssetJsonLoader.createGson()
        val itemType = object : TypeToken<MealItemTextToFoodResponse>() {}.type
        // The untyped item object is serialized back to JSON and parsed again so Gson can build
        // the typed response class.
        val itemResponse =
            gson.fromJson<MealItemTextToFoodResponse>(gson.toJson(itemObject), itemType)
        // The cast means an item converting to another type throws ClassCastException; requestID
        // is a fresh UUID used only for this conversion.
        val listItem = itemResponse.item.convertSourceToTallariaMealItem(user, itemResponse, requestID).map { it as Recipe }
        val actualMeal = dailyRecord?.mealProgress?.meals?.firstOrNull { it.mealTypeSnakeCase == mealType }
        if (actualMeal == null) return
        val mealModelID =
            MealModel.generateMealModelID(user.userID, date, actualMeal.mealTypeModel.id)
        // Only the first converted item is inserted; an empty list makes first throw, and
        // handleInsertRequest's catch logs it.
        val mealItem = listItem.first()
        mealItem.mealUID = mealModelID
        // The ID set by the conversion is replaced with a new random one, also passed as newUUID.
        mealItem.uniqueID = UUID.randomUUID().toString()
        insertMealItem(
            mealItem = mealItem,
            meal = actualMeal,
            fetchDailyRecord = false,
            shiftOtherItems = false,
            newUUID = mealItem.uniqueID,
            calculateNutrients = false
        )
    }

    /**
     * Same flow as addRecipe, but the converted items are cast to Food, so a recipe payload fails
     * the cast.
     */
    private suspend fun addFood(req: InsertRequest, dailyRecord: DailyRecord, user: User, date: Date) {
        val mealType = req.params?.get("meal")?.toString() ?: return
        val itemObject = req.params?.get("item") ?: return
        val requestID = UUID.randomUUID().toString()
        val gson = AssetJsonLoader.createGson()
        val itemType = object : TypeToken<MealItemTextToFoodResponse>() {}.type
        val itemResponse =
            gson.fromJson<MealItemTextToFoodResponse>(gson.toJson(itemObject), itemType)
        val listItem = itemResponse.item.convertSourceToTallariaMealItem(user, itemResponse, requestID).map { it as Food }
        val actualMeal = dailyRecord?.mealProgress?.meals?.firstOrNull { it.mealTypeSnakeCase == mealType }
        if (actualMeal == null) return
        val mealModelID =
            MealModel.generateMealModelID(user.userID, date, actualMeal.mealTypeModel.id)
        val mealItem = listItem.first()
        mealItem.mealUID = mealModelID
        mealItem.uniqueID = UUID.randomUUID().toString()
        insertMealItem(
            mealItem = mealItem,
            meal = actualMeal,
            fetchDailyRecord = false,
            shiftOtherItems = false,
            newUUID = mealItem.uniqueID,
            calculateNutrients = false
        )
    }

    /**
     * Accepts food or recipe payloads and catches its own exceptions, logging them instead of
     * letting them reach handleInsertRequest.
     */
    private suspend fun addEdible(req: InsertRequest, dailyRecord: DailyRecord?, user: User, date: Date) {
        try {
            val mealType = req.params?.get("meal")?.toString() ?: return
            val itemObject = req.params?.get("item") ?: return
            val requestID = UUID.randomUUID().toString()
            val gson = AssetJsonLoader.createGson()
            val itemType = object : TypeToken<MealItemTextToFoodResponse>() {}.type
            val itemResponse =
                gson.fromJson<MealItemTextToFoodResponse>(gson.toJson(itemObject), itemType)
            // Each converted item becomes a Food or Recipe model by its concrete type; any other
            // type is dropped rather than throwing.
            val listItem: MutableList<RegularItem> =
                itemResponse.item.convertSourceToTallariaMealItem(user, itemResponse, requestID).mapNotNull {
                    when (it) {
                        is FoodTallariaItem -> it.toFoodModel().toFood()
                        is RecipeTallaria -> it.toRecipeModel().toRecipe()
                        else -> null
                    }
                }.toMutableList()
            // A null record or a meal type absent from it returns without inserting.
            val actualMeal =
                dailyRecord?.mealProgress?.meals?.firstOrNull { it.mealTypeSnakeCase == mealType }
                    ?: return
            val mealModelID =
                MealModel.generateMealModelID(user.userID, date, actualMeal.mealTypeModel.id)
            val mealItem = listItem.first()
            mealItem.mealUID = mealModelID
            mealItem.uniqueID = UUID.randomUUID().toString()
            insertMealItem(
                mealItem = mealItem,
                meal = actualMeal,
                fetchDailyRecord = false,
                shiftOtherItems = false,
                newUUID = mealItem.uniqueID,
                calculateNutrients = false
            )
        } catch (e: Exception) {
            // Logged failures include an empty converted list, on which first throws.
            e.logError(e)
        }
    }

    /**
     * Entry point for chat insert requests; it returns nothing and logs or silently drops every
     * failure.
     */
    suspend fun handleInsertRequest(req: InsertRequest) {
        // Date parsing has its own try, so a bad date aborts the request before any record is
        // fetched or created.
        val date = try {
            when (req.action) {
                "manual_registry" -> {
                    Date()
                }

                "add_food", "add_recipe", "add_edible" -> {
                    // The add actions require a date parameter; a missing one throws
                    // InconsistentData, which the catch below logs before dropping the request.
                    val dateStr = req.params?.get("date")?.toString() ?: throw Failure.InconsistentData()
                    // An unparseable date string falls back to the current time instead of
                    // failing.
                    DateUtils.parseIsoDate(dateStr) ?: Date()
                }

                else -> Date()
            }
        } catch (e: Exception) {
            e.logError(e)
            return
        }

        // When no record exists for the date one is created, so a day the user never opened still
        // gets a record to insert into.
        try {
            var dailyRecord: DailyRecord?
            when (val res: Response<DailyRecord?> =
                dailyRecordRepository.fetchDailyRecordByDate(date)) {
                is Response.Success -> {
                    dailyRecord = res.data
                    // Create the day's record when none exists yet
                    if (dailyRecord == null) {
                        val dailyRecordRes =
                            DailyRecordCreator.createDailyRecord(
                                dailyRecordRepository,
                                date,
                                source = "insert_meal_item_to_meal_create_daily_record_if_missing"
                            )
                        // A failed creation ends the request without logging.
                        when (dailyRecordRes) {
                            is Response.Success<*> -> {
                                dailyRecord = dailyRecordRes.data.dailyRecord
                            }

                            is Response.Error -> {
                                return
                            }
                        }
                    }
                }

                is Response.Error -> {
                    return
                }
            }
            // Throws when there is no user, and the catch below logs it.
            val user = userRepository.getUser()!!
            // Actions other than the four handled ones reach the else branch and return, after the
            // day's record has already been fetched or created.
            when (req.action) {
                "manual_registry" -> {
                    addQuickItem(
                        req,
                        dailyRecord = dailyRecord!!,
                        user = user,
                        date = date
                    )
                }

                "add_food" -> {
                    addFood(
                        req,
                        dailyRecord = dailyRecord!!,
                        user = user,
                        date = date
                    )
                }

                "add_recipe" -> {
                    // The recipe and edible handlers take a nullable record and check it
                    // themselves, while the quick and food handlers receive it force-unwrapped.
                    addRecipe(
                        req,
                        dailyRecord = dailyRecord,
                        user = user,
                        date = date
                    )
                }

                "add_edible" -> {

                    addEdible(
                        req,
                        dailyRecord = dailyRecord,
                        user = user,
                        date = date
                    )
                }

                else -> return
            }
        } catch (e: Exception) {
            e.logError(e)
        }
    }
}
