/*
 * Copies a list of regular items onto chosen dates and meal types. Each item first goes through a
 * nutrient migration. It then becomes a repetitive item stored in the meal repository, and a fresh
 * copy is inserted into every matching meal of the daily records found for those dates. With
 * replace set, a meal's current items are deep-copied and cleared before the first insertion into
 * it. Inserted items, the cleared copies and, when an item proved outdated, a favorite recipe are
 * saved through the remote meal repository. The changed dates and items then go to
 * FragmentActionLambda in a separate coroutine.
 */
package app.data.continuations

import android.content.Context
import android.util.Log
import app.bridge.AppUtils
import app.datastore.AppDataStore
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.MealRepository2
import app.healthconnect2.UserRepository
import app.support.BooleanStateHolder
import app.database.migrations.AppPreferences
import app.meal.sync.BlockCoreFragmentComponent
import app.meal.sync.FoodNutrientsMigrationUseCase
import app.util.ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.RegularItemPlanItem
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import app.weight.data.DateUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegularItemInserter @Inject constructor(
    private val mealRepository: MealRepository2,
    private val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val firestoreRepository: MealRepository,
    private val localRepository: DailyRecordSyncManager,
    private val dataStore: AppDataStore,
    blockCoreFragmentComponent: BlockCoreFragmentComponent,
    private val context: Context,
    private val sharedPreferencesDraleto: AppPreferences,
    regularItemsManager: RegularItemsManager,
    private val foodNutrientsMigrationUseCase: FoodNutrientsMigrationUseCase,
    private val globalLoadingManager: BooleanStateHolder
) {
    /**
     * Expects non-empty regularItems and dates, because first() and minBy throw on empty lists;
     * that exception is caught below and only printed. Items aimed at the same meal get increasing
     * orders after the meal's highest: a meal holding orders 1 to 3 receives two items as 4 and 5,
     * or as 1 and 2 when replace cleared it first.
     */
    suspend fun insertRegularItemsForDates(
        regularItems: List<RegularItem>,
        dates: List<Date>,
        mealTypeIDs: List<Int>,
        replace: Boolean,
        favoriteMealItemUID: String? = null
    ) {
        // Every exception except cancellation ends up printed, so the caller never sees a failure,
        // and any repository writes done before it stay done.
        try {
            val user = userRepository.getUser()
            // Set by the migration callback or by an outdated recipe food below, and read only to
            // decide on the favorite recipe update.
            var needsSync = false

            // A successful migration replaces the item with the migrated one, while an error keeps
            // the original item unchanged.
            val regularItemsToReturn =
                regularItems.map { regularItem ->
                    when (val result = foodNutrientsMigrationUseCase.migrateRegularItem(regularItem, true, false, true) {
                        needsSync = true
                    }) {
                        is Response.Success<*> -> result.data as RegularItem
                        is Response.Error -> regularItem
                    }
                }
            globalLoadingManager.reset()
            // Builds one repetitive item per regular item, in the same order, and each is already
            // stored by toRepetitiveRegularItem.
            val regularItemsToCopped =
                regularItemsToReturn.map {
                    toRepetitiveRegularItem(it, dates, mealTypeIDs)
                }
            AppUtils.syncRepository(firestoreRepository)

            // All repetitive items share the same dates list, so the first one is enough; its UTC
            // dates are turned back into local day starts to compare with record dates.
            val datesToChange =
                regularItemsToCopped
                    .first()
                    .datesUTC
                    .map {
                        DateUtils.startOfDay(
                            DateUtils.utcToLocal(it)
                        )
                    }
            val startDate = dates.minBy { it }
            // Only records whose local day is one of the target days are kept, oldest first; a
            // null result skips the whole insertion loop.
            val records =
                dailyRecordRepository
                    .getRecordsForDate(DateUtils.startOfDay(startDate))
                    ?.filter { datesToChange.contains(DateUtils.startOfDay(it.realRegistrationDate)) }
                    ?.sortedBy { it.realRegistrationDate }

            val dailyRecordDatesToModify = mutableListOf<Date>()
            val listToModifiy = mutableListOf<RegularItem>()
            val regularItemsToDelete = mutableListOf<Pair<Date, List<RegularItem>>>()
            val regularItemsToCoppedModified = mutableListOf<RepetitiveRegularItem>()
            val listMealItems = mutableListOf<MealItem>()
            records?.forEach { dailyRecord ->
                dailyRecord.mealProgress.meals.forEach { blockCore ->

                    var maxOrder: Int = blockCore.fetchMealItems().maxOfOrNull { mealItem -> mealItem.order } ?: 0
                    // Makes sure a meal is cleared only once, even when several items target it.
                    var cleared = false
                    // Only repetitive items whose selected meal types include this meal's type id
                    // are inserted here.
                    regularItemsToCopped
                        .filter { it.selectedMealTypes.contains(blockCore.mealTypeModel.id) }
                        .forEach { regularItemsToCopped ->

                            if (replace && !cleared) {
                                // Copies are taken before the meal's items are cleared
                                regularItemsToDelete.add(
                                    Pair(
                                        dailyRecord.realRegistrationDate,
                                        ObjectCopier.deepCopy(blockCore).fetchMealItems().mapNotNull { it as? RegularItem }
                                    )
                                )

                                // Keeps a deep copy of every item in the meal, not only regular
                                // items, before clearing; these copies are saved by saveMealItems
                                // later.
                                listMealItems.addAll(ObjectCopier.deepCopy(ObjectCopier.deepCopy(blockCore).fetchMealItems()))
                                blockCore.clearMealItems()
                                cleared = true
                            }

                            // Deep copy so each meal receives its own instance built from the
                            // shared plan item.
                            val regularItemToInsert =
                                ObjectCopier.deepCopy(regularItemsToCopped.regularItem.convertIntoRegularItem())

                            // A newly placed item starts as not purchased, whether it is a Food or
                            // a PlannerFood.
                            if (regularItemToInsert is Food) {
                                regularItemToInsert.purchased = false
                            } else if (regularItemToInsert is PlannerFood) {
                                regularItemToInsert.purchased = false
                            }
                            if (regularItemToInsert is Recipe) {
                                // A null version on either side counts as -1: food version 3
                                // against current 5 flags a sync, while both null gives -1 < -1,
                                // which is false.
                                if (regularItemToInsert.foods.any { (it.version ?: -1) < (sharedPreferencesDraleto.currentFoodVersion ?: -1) }) {
                                    needsSync = true
                                }
                                regularItemToInsert.foods.forEach {
                                    // Gives each recipe food a fresh id so copies in different
                                    // meals do not share ids.
                                    it.uniqueID = UUID.randomUUID().toString()
                                }
                            }
                            regularItemToInsert.eaten = false

                            regularItemToInsert.repetitiveRegularItemUID = regularItemsToCopped.uid
                            // user!! throws when getUser returned null, and that failure lands in
                            // the catch below.
                            regularItemToInsert.mealUID =
                                Meal.generateMealUID(
                                    user!!.userID,
                                    blockCore,
                                    dailyRecord.realRegistrationDate
                                )
                            regularItemToInsert.uniqueID = UUID.randomUUID().toString()
                            // Order continues after the meal's highest order, which starts at 0
                            // for an empty meal.
                            regularItemToInsert.order = maxOrder + 1
                            maxOrder = maxOrder + 1
                            regularItemToInsert.registrationDate = Date()
                            blockCore.addMealItems(listOf(regularItemToInsert))
                            listToModifiy.add(regularItemToInsert)
                            // Removes this record's day from the repetitive item's dates, so the
                            // dates left are those with no matching record. The same object is
                            // added once per meal it lands in, so the modified list can repeat a
                            // reference.
                            regularItemsToCopped.datesUTC =
                                regularItemsToCopped.datesUTC.toMutableList().apply {
                                    removeIf { date ->
                                        DateUtils.startOfDay(DateUtils.utcToLocal(date)) == DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                                    }
                                }
                            regularItemsToCoppedModified.add(regularItemsToCopped)
                        }
                }
                // The record's date is collected even when none of its meals matched a meal type.
                dailyRecordDatesToModify.add(dailyRecord.realRegistrationDate)
            }

            // The favorite recipe is re-migrated only when some item was outdated and a favorite
            // uid was given.
            if (needsSync && favoriteMealItemUID != null) {
                val favoritesMealItems =
                    when (val response = firestoreRepository.getFavoriteMealItems(true)) {
                        is Response.Success<*> -> response.data as List<FavoriteMealItem>?
                        is Response.Error -> emptyList()
                    }
                // The favorite is matched by the unique id of its meal item; only a Recipe match
                // goes on.
                val favoriteMealItem: MealItem? = favoritesMealItems?.firstOrNull { it.mealItem.uniqueID == favoriteMealItemUID }?.mealItem
                if (favoriteMealItem is Recipe) {
                    val result = foodNutrientsMigrationUseCase.migrateRecipe(favoriteMealItem)
                    if (result is Response.Success<*>) {
                        val recipeToUpdate = result.data as Recipe
                        // The imperial flag falls back to false when the user or its preferences
                        // are missing.
                        val data =
                            recipeToUpdate.recipeToHashMapToSaveInFavorites(
                                user?.preferences?.metricPreferences?.isImperialMassVolume ?: false,
                                true,
                                true,
                                context
                            )
                        firestoreRepository.updateFavoriteRecipe(favoriteMealItemUID, data)
                    }
                }
            }

            // Saves the copies of items that were cleared by replace.
            if (listMealItems.isNotEmpty()) {
                firestoreRepository.saveMealItems(listMealItems)
            }

            listToModifiy.forEach {
                Log.d("RECHANGETRACK", "Adding ${it.name} in ${it.mealID2} mealUID ${it.mealUID}")
            }

            // Called even when nothing was inserted, with an empty list.
            firestoreRepository.saveRegularItems(listToModifiy)

            // The new scope is not tied to the caller, so this method returns without waiting, and
            // exceptions inside the block bypass the catch here.
            CoroutineScope(Dispatchers.Default).launch(
                block = FragmentActionLambda(dailyRecordDatesToModify, this, regularItemsToCoppedModified, regularItemsToDelete, null)
            )
        } catch (e: Exception) {
            // Cancellation is not a failure: it is rethrown so the caller's coroutine still ends.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    /**
     * Converts the local dates to UTC and builds the plan item matching the item's type, each with
     * fresh unique ids and the new repetitive uid. It then stores the result in the meal
     * repository and returns it. Types other than PlannerFood, Food and Recipe throw
     * NullPointerException.
     */
    suspend fun toRepetitiveRegularItem(
        regularItem: RegularItem,
        dates: List<Date>,
        mealTypeIDs: List<Int>
    ): RepetitiveRegularItem {
        val datesUTC: List<Date> = dates.map { d ->
            DateUtils.localToUtc(d)
        }
        // Throws when there is no user; the calling method catches it.
        val user = userRepository.getUser()!!
        val repetitiveRegularItemUID: String = UUID.randomUUID().toString()
        // objectID and firestoreId are set inside each branch's apply; the else branch throws, so
        // every path that continues has assigned both.
        var objectID: String
        val firestoreId: String
        val arrayRegularItemObject: RegularItemPlanItem =
            when (regularItem) {
                is PlannerFood -> {
                    regularItem
                        .toPlannerFoodModel()
                        .toPlannerFoodPlanItem(
                            null
                        ).apply {
                            uniqueID = UUID.randomUUID().toString()
                            this.repetitiveRegularItemUID = repetitiveRegularItemUID
                            // Throws when the plan item has no objectID, while a missing
                            // firestoreId becomes an empty string.
                            objectID = this.objectID!!
                            firestoreId = this.firestoreId ?: ""
                        }
                }

                is Food -> {
                    regularItem
                        .toFoodModel()
                        .toFoodPlanItem(
                            null
                        ).apply {
                            uniqueID = UUID.randomUUID().toString()
                            userUID = user.userID
                            this.repetitiveRegularItemUID = repetitiveRegularItemUID
                            objectID = this.objectID!!
                            firestoreId = this.firestoreId ?: ""
                        }
                }

                is Recipe -> {
                    // Changes the ids of the passed recipe's own foods in place, before they are
                    // copied into the plan item.
                    regularItem.foods.forEach {
                        it.uniqueID = UUID.randomUUID().toString()
                    }
                    regularItem
                        .toRecipeModel()
                        .toRecipePlanItem(
                            null
                        ).apply {
                            uniqueID = UUID.randomUUID().toString()
                            userUID = user.userID
                            this.repetitiveRegularItemUID = repetitiveRegularItemUID
                            // The plan item's foods get ids again, separate from the source
                            // recipe's foods.
                            this.foods.forEach { recipeFoodPlanItem ->
                                recipeFoodPlanItem.value.uniqueID = UUID.randomUUID().toString()
                            }
                            // The recipe's category becomes the plan item's icon name.
                            this.iconName = regularItem.category
                            objectID = this.objectID!!
                            firestoreId = this.firestoreId ?: ""
                        }.also {
                            println("RECIPE CATEGORY ${regularItem.category} regularItemToInsertCatehroy ${it.category}")
                        }
                }

                else -> throw NullPointerException()
            }

        // Dates are deduplicated and sorted: [d2, d1, d2] is stored as [d1, d2].
        val arrayRegularItemCopped =
            RepetitiveRegularItem(
                repetitiveRegularItemUID,
                objectID,
                firestoreId,
                datesUTC.distinct().sortedBy { it },
                mealTypeIDs,
                arrayRegularItemObject
            )

        // The item is stored before it is returned, so the caller gets an item that is already
        // saved.
        mealRepository.insertRepetitiveRegularItem(
            arrayRegularItemCopped
        )
        return arrayRegularItemCopped
    }

}
