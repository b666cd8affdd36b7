/*
 * Keeps one user's per-day nutrition records in step between the remote day documents and the
 * local database, in both directions. Downloads parse each document into a plan item and map it
 * with a nutrient calculator built from the user's country and database language. They then diff
 * it against the local copy and push insert, update and delete lists through the injected data
 * sources. Uploads recalculate the local day, save it, send it only for premium users with cloud
 * backup on, and refresh the home-screen widgets, all under one mutex. Both download paths also
 * rebuild the repetitive-meal list held in preferences, the session store and RepetitiveMealCache.
 */
package app.healthconnect2

import android.content.Context
import android.os.Bundle
import android.util.Log
import batch.DailyRecordInsertBatch
import cache.RepetitiveMealCache
import app.weight.data.endOfDay
import app.weight.data.startOfDay
import app.weight.data.addDays
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.MealsRelations
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.toDailyRecordPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordsRealTime
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.ArcDashboardWidgetAndroid
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesRemainingWidget
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesSmallWidget
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesWidgetAndroid
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.WeeklyCaloriesConsumedWidget
import app.weight.data.DailyRecordRepository
import app.weight.data.ExerciseLocalDataSource
import datasource.MealLocalDataSource
import extensions.toListRepetitiveMealModel
import support.util.errorResponse
import mappers.DailyRecordMapperContext
import helpers.deepCopy
import utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nutrition.cards.NutritionScoreCalculator
import app.database.migrations.AppPreferences
import serialization.toJsonString
import session.SessionManager2
import sync.processingInitialSync
import app.support.SupportHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements DailyRecordSyncRepository. The meal, food, recipe, planner-food and quick-item
 * sources are separate constructor slots of one type, and each slot only receives the calls for
 * its own entity below, so they may be wired to one instance or to several. userStore is the
 * session read for the current user. The login fetch and both uploads return Success(true) when it
 * holds no user, while methods that read it with !! turn the missing user into an Error instead.
 */
class DailyRecordSyncManager(
    private val mealsServices: MealsServices,
    internal val dailyPlanItemServices: DailyPlanItemServices,
    internal val userStore: SessionManager2,
    private val dailyRecordsRemoteSync: MealLocalDataSource,
    private val exerciseRemoteSync: ExerciseLocalDataSource,
    private val foodRemoteSync: MealLocalDataSource,
    private val recipeRemoteSync: MealLocalDataSource,
    private val plannerFoodRemoteSync: MealLocalDataSource,
    private val quickItemRemoteSync: MealLocalDataSource,
    internal val userCache: SessionManager2,
    private val dailyRecordLocal: DailyRecordRepository,
    private val mealRemoteSync: MealLocalDataSource,
    private val mealRepository: MealRepository,
    private val sharedPreferences: AppPreferences,
    internal val context: Context,
    database: DraletoDatabase,
    private val draletoUtilsRefactor: SupportHelper
) : DailyRecordSyncRepository {

    /**
     * Held by both uploadDailyRecordUpdate and uploadDailyRecordLikeMerge for the whole read,
     * recalculate, save and network round trip. This means at most one upload runs at a time, and
     * two uploads of the same date cannot interleave their local writes. The kotlinx Mutex is not
     * reentrant: calling either upload from code that already holds this lock would suspend
     * forever.
     */
    private val syncLock = Mutex()

    /** The app preferences and the support helper, under the names the sync listeners read them by. */
    val preferences: AppPreferences get() = sharedPreferences
    val draletoUtils: SupportHelper get() = draletoUtilsRefactor

    /**
     * Fires one background fetch per day and returns at once, without waiting. Both bounds are cut
     * to the start of their day, so the range is inclusive by calendar day: from the 3rd at 18:00
     * to the 5th at 09:00 gives three fetches, for the 3rd, 4th and 5th. Non-premium users get
     * Success(true) with nothing fetched. Failures inside the launched coroutines never reach this
     * try block; only a missing user at the !! yields an Error.
     */
    override fun fetchDailyRecordsForDates(dateFrom: Date, dateTo: Date): Response<Boolean> {
        return try {
            val user = userStore.getUser()!!
            if (user.isPremium()) {
                val startDate = dateFrom.startOfDay()
                val endDate = dateTo.startOfDay()
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                while (calendar.time <= endDate) {
                    // The day ID handed to fetchRemoteDailyRecord is the date formatted with this
                    // pattern. Locale.ROOT keeps its digits and separators independent of the
                    // device locale.
                    val dailyRecordDate = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(calendar.time)
                    // Each launch uses a fresh scope tied to nothing, so these coroutines outlive
                    // this call and are not cancelled with the caller. The Response each one
                    // produces is discarded.
                    CoroutineScope(Dispatchers.IO).launch {
                        fetchRemoteDailyRecord(user.id, dailyRecordDate)
                    }
                    calendar.add(Calendar.DATE, 1)
                }
            }
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Pulls one day's remote document and writes it over the local copy, or inserts it when there
     * is none, then replays it through applyRealTimeChanges so meals and items follow the record
     * row. Without network it returns NetworkConnectionError before touching anything. When the
     * remote fetch fails it falls back to the local record for that date; if there is none, the !!
     * throws and errorResponse turns it into an Error. A document whose data is null raises
     * Failure.DataIsNull and is handled the same way.
     */
    override suspend fun syncDailyRecordForDate(date: Date): Response<DailyRecord> {
        return try {
            if (!ViewUtils.isNetworkAvailable(context)) {
                return Response.Error(Failure.NetworkConnectionError)
            }
            val user = userStore.getUser()!!
            val firebasaDR = dailyPlanItemServices.fetchDailyPlanItemFromFirebaseByDate(user.id, date)
            val documentSnapshot = when (firebasaDR) {
                is Response.Success -> firebasaDR.data
                is Response.Error -> return Response.Success(dailyRecordLocal.getDailyRecord(date)?.toDailyRecord()!!)
            }
            val nutrientCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
            if (documentSnapshot.getData() == null) {
                throw Failure.DataIsNull()
            }
            // The snapshot is parsed twice. This plan item is kept for applyRealTimeChanges, while
            // the second parse below is mapped into the DailyRecord that is saved and returned.
            val dailyRecordPlanItem = DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                documentSnapshot,
                user.id
            )
            // The premium flag given to the mapping is read from preferences, while the upload
            // methods below decide on user.isPremium(); the two come from different stores.
            val firebaseDR = DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                documentSnapshot,
                user.id
            )?.toDailyRecordWithRelations(
                    userID = user.id,
                    nutrientCalculator = nutrientCalculator,
                    userLanguageCode = user.language,
                    isPremium = sharedPreferences.isPremium()
                )?.toDailyRecord()!!

            val currentDRLocal = dailyRecordLocal.getDailyRecord(date)?.toDailyRecord()
            // Set before toModel so the stored row carries the time of this download; the returned
            // record shows the same value.
            firebaseDR.lastBackupDate = Date()

            if(currentDRLocal == null){
                // The row is inserted first so that applyRealTimeChanges, which only diffs records
                // that already have a local copy, finds it and inserts the day's meals and items.
                // Without this insert that call would produce no changes for the day.
                dailyRecordLocal.insert(firebaseDR.toModel(user.id))

                if(dailyRecordPlanItem != null){
                    println("manageListDailyRecords 3")
                    applyRealTimeChanges(listOf(dailyRecordPlanItem))
                }
                // Stamps the new row's update field with the current time in a separate, unawaited
                // IO coroutine, so the stamp may land after this method has returned. Only the
                // insert branch stamps it here.
                CoroutineScope(Dispatchers.IO).launch {
                    dailyRecordLocal.getDailyRecord(date)?.let {
                        dailyRecordLocal.updateFieldDailyRecord(Date(), listOf(it.dailyRecordModel.dailyRecordID))
                    }
                }
            }else{
                // An existing row is overwritten with the remote values, then the meal diff runs
                // against it the same way as for a new row.
                dailyRecordLocal.update(firebaseDR.toModel(user.id))
                if(dailyRecordPlanItem != null){
                    println("manageListDailyRecords 4")
                    applyRealTimeChanges(listOf(dailyRecordPlanItem))
                }
            }
            Response.Success(firebaseDR)
        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }

    /**
     * Fetches the documents that fetchDailyRecordsLast30Days returns on login, drops any that do
     * not parse into a plan item, and hands the rest to applyRealTimeChanges in one call. With no
     * user there is nothing to fetch, so it succeeds at once. A fetch error is returned unchanged.
     * Any thrown exception is recorded in Crashlytics before it is returned as an Error.
     */
    override suspend fun fetchDailyRecordsOnLogin(): Response<Boolean> {
        return try {
            val user = userStore.getUser() ?: return Response.Success(true)
            val dailyRecords = mealsServices.fetchDailyRecordsLast30Days(user.id)
            val dailyRecordsItems = when (dailyRecords) {
                is Response.Success -> dailyRecords.data.map {
                    DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                        documentSnapshot = it,
                        userUid = user.id
                    )
                }.filterNotNull()
                is Response.Error -> return Response.Error(dailyRecords.failure)
            }
            println("manageListDailyRecords 1")

            // Lógica insertar los documentos descargados a la base de datos
            when (val result = applyRealTimeChanges(dailyRecordsItems)) {
                is Response.Success -> {
                    // The backup date is stamped and the user saved only after
                    // applyRealTimeChanges succeeds, so a failed apply leaves the previous backup
                    // date in place.
                    user.lastDailyRecordsBackupDate = Date()
                    userStore.saveUser(user, "")
                    Log.d("Firebasado", "fetch dailyrecords when user login true")
                    Response.Success(true)
                }
                is Response.Error -> Response.Error(result.failure)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Response.Error(e)
        }
    }

    /**
     * Builds one document ID per calendar day, then fetches the documents one after another. The
     * loop starts at the start of dateFrom's day and runs while the date is not past the end of
     * dateTo's day: from the 1st at 15:00 to the 3rd at 08:00 gives the 1st, 2nd and 3rd at
     * midnight, three IDs. The first fetch error returns an Error and drops every record gathered
     * so far. There is no try block here, so an exception, such as a missing user at the !!,
     * reaches the caller.
     */
    override suspend fun fetchDailyRecordsInRange(userID: String, dateFrom: Date, dateTo: Date): Response<List<DailyRecord>> {
        var currentDate = dateFrom.startOfDay()
        val dailyRecordsIDs = ArrayList<String>()
        while (currentDate <= dateTo.endOfDay()) {
            val document = DailyRecord.fetchDailyRecordPlanItemDocument(currentDate)
            dailyRecordsIDs.add(document)
            currentDate = currentDate.addDays(1) // Incrementar por 1 día
        }
        println("dailyRecordsIDs $dailyRecordsIDs")
        val dailyRecords = ArrayList<DailyRecord>()
        for (id in dailyRecordsIDs) {
            val response = mealsServices.fetchDailyRecordByDailyRecordID(userID, id)
            val documentSnapshot = when (response) {
                is Response.Success -> response.data
                is Response.Error -> return Response.Error(response.failure)
            }
            // Procesar el documentSnapshot
            if (documentSnapshot != null) {
                // The user and calculator are rebuilt for each document found, not once per call.
                val user = userStore.getUser()!!
                val nutritionCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
                // Only documents carrying a waterProgress field are mapped. Those without it,
                // missing documents and items that fail to parse are skipped silently, so the list
                // can be shorter than the number of days.
                if (documentSnapshot.get("waterProgress") != null) {
                    DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                        documentSnapshot = documentSnapshot,
                        userUid = userID
                    )?.toDailyRecordWithRelations(
                        userID = userID,
                        nutrientCalculator = nutritionCalculator,
                        userLanguageCode = user.language,
                        isPremium = sharedPreferences.isPremium()
                    )?.toDailyRecord()?.let { dailyRecords.add(it) }
                }
            }
        }
        return Response.Success(dailyRecords)
    }

    /**
     * Single-day form of fetchDailyRecordsInRange with the same rules. It returns Success(null)
     * when the document is missing, lacks waterProgress or does not parse, and an Error when the
     * fetch fails. Unlike the range method, thrown exceptions are caught here and passed through
     * errorResponse.
     */
    override suspend fun fetchDailyRecordByDate(userID: String, date: Date): Response<DailyRecord?> {
        return try {
            val dailyRecordDocument = DailyRecord.fetchDailyRecordPlanItemDocument(date)
            val response = mealsServices.fetchDailyRecordByDailyRecordID(userID, dailyRecordDocument)
            return if (response is Response.Success) {
                val documentSnapshot = response.data
                if (documentSnapshot != null) {
                    val user = userStore.getUser()!!
                    val nutritionCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
                    if (documentSnapshot.get("waterProgress") != null) {
                        val dailyRecord = DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                                documentSnapshot = documentSnapshot,
                                userUid = userID
                            )?.toDailyRecordWithRelations(
                                userID = userID,
                                nutrientCalculator = nutritionCalculator,
                                userLanguageCode = user.language,
                                isPremium = sharedPreferences.isPremium()
                            )?.toDailyRecord()
                        Response.Success(dailyRecord)
                    } else Response.Success(null)
                } else Response.Success(null)
            } else {
                // Every non-Success response is treated as Response.Error here, so this cast
                // relies on Response having only those two cases, as the exhaustive whens
                // elsewhere in this class also assume.
                Response.Error((response as Response.Error).failure)
            }
        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }

    /**
     * dailyRecordID is used as the document ID as given; fetchDailyRecordsForDates passes its
     * formatted date. A document with null data returns DataIsNull without throwing. The plan item
     * is parsed with the session user's ID but mapped with the userID argument. When parsing or
     * mapping yields null, the !! throws and errorResponse converts the exception.
     */
    override suspend fun fetchRemoteDailyRecord(userID: String, dailyRecordID: String): Response<DailyRecord> {
        return try {
            val response = dailyPlanItemServices.fetchDailyRecordPlanItemFirebaseCollection(userID, dailyRecordID)
            when (response) {
                is Response.Success -> {
                    val user = userStore.getUser()!!
                    val documentSnapshot = response.data
                    if (documentSnapshot.getData() == null) {
                        println("isNull")
                        return Response.Error(Failure.DataIsNull("daily record remote is null"))
                    }
                    val nutritionCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
                    val dailyRecordPlanItem = DailyRecordPlanItem.fetchDailyRecordPlanItemFromDocumentSnapshot(
                        documentSnapshot = response.data,
                        userUid = user.id
                    )
                    Response.Success(
                        dailyRecordPlanItem?.toDailyRecordWithRelations(
                            userID = userID,
                            nutrientCalculator = nutritionCalculator,
                            userLanguageCode = user.language,
                            isPremium = sharedPreferences.isPremium()
                        )?.toDailyRecord()!!
                    )
                }
                is Response.Error -> {
                    Response.Error(response.failure)
                }
            }
        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }

    /**
     * Deletes from the local database only the earliest of the given plan items: first its meals
     * through mealRepository, then the whole day record with its meals and relations for that
     * registration date. The other items are neither written nor deleted here, and today's item is
     * only looked up and logged. An empty list deletes nothing and still returns Success(true).
     */
    override suspend fun processDailyRecordPlanItems(
        dailyRecordPlanItems: List<DailyRecordPlanItem>,
    ): Response<Boolean> {
        return try {
            val user = userStore.readUser().toUser()
            val nutrientCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
            // Sorted ascending by registration date, so firstOrNull below is the earliest day.
            // sortedBy is stable, so items with equal dates keep their input order.
            val sortedPlanItems = dailyRecordPlanItems.sortedBy { it.registrationDateUTC }
            // Compared at start of day, so the time part of either date does not matter: an item
            // registered today at 21:00 matches now.
            val currentRecord = sortedPlanItems.find { it.registrationDateUTC.startOfDay() == Date().startOfDay() }
            // Se eliminan las comidas y el daily record del primer registro
            sortedPlanItems.firstOrNull()?.let { firstRecord ->
                val firstRecordWithRelations = firstRecord.toDailyRecordWithRelations(
                    userID = user.userID,
                    nutrientCalculator = nutrientCalculator,
                    userLanguageCode = user.databaseLanguage,
                    isPremium = sharedPreferences.isPremium(),
                )
                // The meals passed to deleteMeal are mapped from the plan item, not read from the
                // local database, so only meals present in the item are deleted one by one before
                // the day record goes.
                for (mealRelation in firstRecordWithRelations.meals) {
                    mealRepository.deleteMeal(mealRelation)
                }
                dailyRecordLocal.deleteDailyRecordWithMealsAndRelations(firstRecord.registrationDateUTC)
            }

            if (currentRecord != null) {
                val numberOfMeal = user.diet.mealProportionsEnabled.size
                Log.d("FIREBASADO", "Delete current daily record")
                Log.d("FIREBASADO", "number of meal -> $numberOfMeal")
            }

            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Maps every plan item, rebuilds the repetitive-meal list, then diffs each item against its
     * local copy by meal type and applies all changes as one call per entity and operation. Items
     * with no local copy yield no changes, so a caller that needs the row created inserts it
     * first, as syncDailyRecordForDate does. On success it returns all mapped records, changed or
     * not. Any exception, including one from a diff task, is logged and returned as an Error;
     * writes already made are not undone here.
     */
    override suspend fun applyRealTimeChanges(dailyRecordPlanItems: List<DailyRecordPlanItem>): Response<List<DailyRecordsWithRelations>> {
        // Called outside the try, so an exception from it reaches the caller instead of becoming
        // an Error.
        processingInitialSync()
        try {
            Log.d("Firebasado", "FIREBASADO TIME MANAGE DAILY RECORDS INIT -> ---------------")

            val user = userStore.readUser().toUser()
            val nutrientCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
            val dailyRecordsWithRelations = dailyRecordPlanItems.map {
                it.toDailyRecordWithRelations(
                    userID = user.userID,
                    nutrientCalculator = nutrientCalculator,
                    userLanguageCode = user.databaseLanguage,
                    isPremium = sharedPreferences.isPremium()
                )
            }

            // Clears the first-launch flag with apply(), which updates the in-memory preferences
            // at once and writes to disk in the background.
            sharedPreferences.preferences.edit().putBoolean("IS_FIRST_TIME_APP_LAUNCH", false).apply()

            // Downloaded repetitive meals are deduplicated on the pair of weekDays and the last
            // underscore-separated part of mealID. For example, IDs a_3 and b_3 with equal
            // weekDays share a key and only the first survives, while an ID without an underscore
            // is used whole. Null entries all share the key (null, null), so at most one null is
            // left for removeIf below.
            val repetitiveMeals = dailyRecordsWithRelations.flatMap { it.meals }.map { it.meal.repetitiveMeal }.distinctBy {
                it?.weekDays to it?.mealID?.split("_")?.last()
            }
            val newRepetitiveMeals = ArrayList(repetitiveMeals)
            newRepetitiveMeals.removeIf { it == null }

            val savedRepetitiveMeals = sharedPreferences.getRepetitiveMeals() ?: ""
            val deviceRepetitiveMeals: List<RepetitiveMealModel> =
                if (savedRepetitiveMeals.isEmpty()) ArrayList() else toListRepetitiveMealModel(savedRepetitiveMeals)
            // indicesToRemove is filled from deviceRepetitiveMeals but applied to
            // updatedRepetitiveMeals, so the two lists must hold the same entries in the same
            // order until the removals are done.
            val updatedRepetitiveMeals = deepCopy(ArrayList(deviceRepetitiveMeals))

            // Se quitan las comidas repetitivas guardadas cuyas comidas ya vienen en los registros descargados
            val indicesToRemove = ArrayList<Int>()
            // A device meal is dropped when the mealUID of the first food, quick, recipe or
            // planner item in it equals the uid of any meal in any downloaded plan item. Items
            // after the first in each list are not checked, and a meal with all four lists empty
            // is never dropped.
            deviceRepetitiveMeals.forEachIndexed { index, repetitiveMeal ->
                val mealUIDs = ArrayList<String?>()
                repetitiveMeal.foodItems.firstOrNull()?.let { mealUIDs.add(it.mealUID) }
                repetitiveMeal.quickItems.firstOrNull()?.let { mealUIDs.add(it.mealUID) }
                repetitiveMeal.recipeItems.firstOrNull()?.let { mealUIDs.add(it.mealUID) }
                repetitiveMeal.plannerFoodItems.firstOrNull()?.let { mealUIDs.add(it.mealUID) }
                val planItem = dailyRecordPlanItems.firstOrNull { item ->
                    item.mealProgress.meals.map { it.value.uid }.any { mealUIDs.contains(it) }
                }
                if (planItem != null) {
                    Log.d("Firebasado", " repetitivemeal remove at index -> $index")
                    indicesToRemove.add(index)
                }
            }
            // Removed from the highest index down so the earlier indices stay valid. With indices
            // 1 and 3, removing 3 and then 1 takes the right entries, while removing 1 first would
            // shift the old entry 3 to index 2.
            for (index in indicesToRemove.sortedByDescending { it }) {
                updatedRepetitiveMeals.removeAt(index)
            }
            for (repetitiveMeal in newRepetitiveMeals) {
                if (repetitiveMeal != null) {
                    updatedRepetitiveMeals.add(repetitiveMeal)
                }
            }

            // The merged list replaces the user's list in place and is deduplicated on the same
            // weekDays and mealID-suffix key as above. Surviving device meals come before the
            // downloaded ones, so a device meal wins over a downloaded meal that shares its key.
            user.repetitiveMeal.clear()
            user.repetitiveMeal.addAll(updatedRepetitiveMeals.distinctBy {
                it.weekDays to it.mealID.split("_").last()
            })

            // The same list is then copied into the shared cache, the preferences JSON and the
            // session store, so all three hold the merged result after this point.
            RepetitiveMealCache.repetitiveMeal.apply {
                clear()
                addAll(user.repetitiveMeal)
            }

            sharedPreferences.saveRepetitiveMealList(toJsonString(user.repetitiveMeal))
            Log.d("Firebasado", " new repetitivemeal size 2 -> ${deviceRepetitiveMeals.size}")
            userStore.saveRepetitiveMeals(user.repetitiveMeal)

            val realTimeResults = ArrayList<DailyRecordsRealTime>()

            Log.d("Firebasado", "FIREBASADO init fetching data")
            // One IO task per record looks up its local copy by ID and diffs it. The outer async
            // runs on the Main dispatcher in a fresh scope, and awaitAll waits for every task and
            // keeps the order of dailyRecordsWithRelations. Because this scope is not the
            // caller's, cancelling the caller does not cancel these tasks. A task that throws
            // makes await throw into the catch below.
            val realTimeDeferred = CoroutineScope(Dispatchers.Main).async {
                dailyRecordsWithRelations.map { remoteRecord ->
                    async(Dispatchers.IO) {
                        val localRecord = dailyRecordLocal.getDailyRecordsByIds(
                            listOf(remoteRecord.dailyRecordModel.dailyRecordID)
                        ).firstOrNull()
                        // No local copy means no changes for this record. A diff that returns
                        // Error is also dropped, so that record's local meals stay as they were.
                        if (localRecord == null) {
                            emptyList<DailyRecordsRealTime>()
                        } else {
                            when (val realTime = validateMealsFetchedByMealType(localRecord, remoteRecord)) {
                                is Response.Success -> listOf(realTime.data)
                                is Response.Error -> emptyList<DailyRecordsRealTime>()
                            }
                        }
                    }
                }.awaitAll()
            }
            // Flattened into one list so that each write below covers every record in a single
            // call.
            realTimeResults.addAll(realTimeDeferred.await().flatten())

            println("FIREBASADO end fetching data")
            Log.d("Firebasado", "date -> ##################")

            // Writes run per entity in the order insert, update, delete for meals, foods, planner
            // foods, recipes and quick items, then the exercise lists as delete, insert, update.
            // Each call receives the concatenated lists of all records, which may be empty, since
            // no emptiness check is made here, unlike in syncDailyRecordsBatch.
            dailyRecordsRemoteSync.insertMeals(realTimeResults.flatMap { it.mealsToInserted })
            dailyRecordsRemoteSync.updateMeals(realTimeResults.flatMap { it.mealsUpdate })
            dailyRecordsRemoteSync.deleteMeals(realTimeResults.flatMap { it.mealsRemove })
            foodRemoteSync.insertFoods(realTimeResults.flatMap { it.foodsToInserted })
            foodRemoteSync.updateFoods(realTimeResults.flatMap { it.foodsToUpdate })
            foodRemoteSync.deleteFoods(realTimeResults.flatMap { it.foodsToRemove })
            plannerFoodRemoteSync.insertPlannerFoods(realTimeResults.flatMap { it.plannerFoodsToInserted })
            plannerFoodRemoteSync.updatePlannerFoods(realTimeResults.flatMap { it.plannerFoodsUpdate })
            plannerFoodRemoteSync.deletePlannerFoods(realTimeResults.flatMap { it.plannerFoodsRemove })
            recipeRemoteSync.insertRecipes(realTimeResults.flatMap { it.recipesToInserted })
            recipeRemoteSync.updateRecipes(realTimeResults.flatMap { it.recipesToUpdate })
            recipeRemoteSync.deleteRecipes(realTimeResults.flatMap { it.recipesToRemove })
            quickItemRemoteSync.insertQuickItems(realTimeResults.flatMap { it.quickItemsToInserted })
            quickItemRemoteSync.updateQuickItems(realTimeResults.flatMap { it.quickItemsUpdate })
            quickItemRemoteSync.deleteQuickItems(realTimeResults.flatMap { it.quickItemsRemove })
            exerciseRemoteSync.deleteSingleExercises(realTimeResults.flatMap { it.singleExercisesRemove })
            exerciseRemoteSync.deleteDefaultExercises(realTimeResults.flatMap { it.defaultExercisesRemove })
            exerciseRemoteSync.deleteRecurrentExercises(realTimeResults.flatMap { it.recurrentExercisesRemove })
            println("sync exercises to delete quantity -> ${realTimeResults.flatMap { it.syncExercisesRemove }.size}")
            exerciseRemoteSync.deleteSyncExercises(realTimeResults.flatMap { it.syncExercisesRemove })
            exerciseRemoteSync.insertSingleExercises(realTimeResults.flatMap { it.singleExercisesToInserted })
            exerciseRemoteSync.insertDefaultExercises(realTimeResults.flatMap { it.defaultExercisesToInserted })
            exerciseRemoteSync.insertRecurrentExercises(realTimeResults.flatMap { it.recurrentExercisesToInserted })
            exerciseRemoteSync.insertSyncExercises(realTimeResults.flatMap { it.syncExercisesToInserted })
            exerciseRemoteSync.updateSingleExercises(realTimeResults.flatMap { it.singleExercisesUpdate })
            exerciseRemoteSync.updateDefaultExercises(realTimeResults.flatMap { it.defaultExercisesUpdate })
            exerciseRemoteSync.updateRecurrentExercises(realTimeResults.flatMap { it.recurrentExercisesUpdate })
            exerciseRemoteSync.updateSyncExercises(realTimeResults.flatMap { it.syncExercisesUpdate })

            Log.d("Firebasado", "date -> ##################")
            return Response.Success(dailyRecordsWithRelations)
        }catch (e: Exception){
            Log.e("Firebasado", "fail", e)
            return Response.Error(e)
        }

    }

    /**
     * Bulk form of the download path. It rebuilds the repetitive-meal list, then works through the
     * plan items in chunks of 180. For each chunk it reads the local copies in one query, collects
     * records without a local copy for insertion, diffs the others by meal ID, updates their rows
     * and applies the diffs. isInitialSync only decides whether new day rows and their meals are
     * inserted. The returned list holds every record from the mapping done before the chunks.
     */
    override suspend fun syncDailyRecordsBatch(dailyRecordPlanItems: List<DailyRecordPlanItem>, isInitialSync: Boolean): Response<List<DailyRecordsWithRelations>> {
        processingInitialSync()
        return try {
            val user = userStore.readUser().toUser()
            val nutrientCalculator = DailyRecordMapperContext(context, user.country, user.databaseLanguage)
            val dailyRecordsWithRelations = dailyRecordPlanItems.map {
                it.toDailyRecordWithRelations(
                    userID = user.userID,
                    nutrientCalculator = nutrientCalculator,
                    userLanguageCode = user.databaseLanguage,
                    isPremium = sharedPreferences.isPremium()
                )
            }

            // Clears the same first-launch flag as applyRealTimeChanges, before any record is
            // written.
            sharedPreferences.preferences.edit().putBoolean("IS_FIRST_TIME_APP_LAUNCH", false).apply()

            // Extraer todas las comidas
            val meals = dailyRecordsWithRelations
                .flatMap { it.meals }

            // Extraer las comidas repetitivas y eliminar duplicados
            val repetitiveMeals = meals
                .mapNotNull { it.meal.repetitiveMeal }
                .distinctBy {
                    // mapNotNull drops null repetitive meals before the key is taken, so unlike in
                    // applyRealTimeChanges no null entry needs removing afterwards.
                    it.weekDays to it.mealID.split("_").last()
                }

            // Obtener comidas repetitivas del dispositivo, o crear una lista vacía si no existen
            val savedRepetitiveMeals = sharedPreferences.getRepetitiveMeals() ?: ""
            // A missing or empty JSON string gives an empty list; otherwise the parsed list is
            // copied into a mutable one so entries can be removed and appended below.
            val deviceRepetitiveMeals: MutableList<RepetitiveMealModel> =
                if (savedRepetitiveMeals.isNotEmpty()) {
                    toListRepetitiveMealModel(savedRepetitiveMeals).toMutableList()
                } else {
                    ArrayList()
                }

            // A device repetitive meal is dropped when its mealID equals the uid of some meal in
            // the incoming plan items. The incoming repetitive meals are appended after the device
            // ones, so when the distinctBy below finds a shared key, the device entry wins.
            val validMealIDs = dailyRecordPlanItems.flatMap { it.mealProgress.meals.values }.map { it.uid }.toHashSet()
            // The uids sit in a HashSet built once, so each device meal costs one lookup. This
            // test uses the repetitive meal's own mealID, whereas applyRealTimeChanges matches on
            // the mealUID of each device meal's first items.
            deviceRepetitiveMeals.removeAll { validMealIDs.contains(it.mealID) }
            deviceRepetitiveMeals.addAll(repetitiveMeals)

            // Actualizar comidas del usuario y guardarlas en almacenamiento persistente
            user.repetitiveMeal.apply {
                clear()
                addAll(deviceRepetitiveMeals.distinctBy {
                    it.weekDays to it.mealID.split("_").last()
                })
            }

            // The cache, the preferences JSON and the session store all receive the deduplicated
            // list, as in applyRealTimeChanges.
            RepetitiveMealCache.repetitiveMeal.apply {
                clear()
                addAll(user.repetitiveMeal)
            }

            sharedPreferences.saveRepetitiveMealList(toJsonString(user.repetitiveMeal))
            userStore.saveRepetitiveMeals(user.repetitiveMeal)

            val insertedRecords = DailyRecordInsertBatch()

            // Chunks bound the size of each ID query and each write batch: 400 plan items run as
            // 180, 180 and 40. Each chunk is mapped again here, separately from the mapping at the
            // top, and the models written come from this second mapping.
            for (batchItems in dailyRecordPlanItems.chunked(180)) {
                val remoteRecords = batchItems.map {
                    it.toDailyRecordWithRelations(
                        userID = user.userID,
                        nutrientCalculator = nutrientCalculator,
                        userLanguageCode = user.databaseLanguage,
                        isPremium = sharedPreferences.isPremium()
                    )
                }
                val localRecords = dailyRecordLocal.getDailyRecordsByIds(
                    remoteRecords.filterNotNull().map { it.dailyRecordModel.dailyRecordID }
                )
                // Keyed by record ID, so each remote record needs one lookup. If the query
                // returned two rows with one ID, the last would be used, since associateBy keeps
                // the last element for a key.
                val localRecordsById = localRecords.associateBy { it.dailyRecordModel.dailyRecordID }
                val recordsToInsert = DailyRecordInsertBatch()

                // Los registros sin copia local se preparan para insertarse; el resto se compara con la copia local
                val realTimeChanges = coroutineScope {
                    remoteRecords.mapNotNull { remoteRecord ->
                        val localRecord = localRecordsById[remoteRecord.dailyRecordModel.dailyRecordID]
                        if (localRecord == null) {
                            recordsToInsert.dailyRecords.add(remoteRecord.dailyRecordModel)
                            remoteRecord.meals.forEach { mealRelation ->
                                recordsToInsert.meals.add(mealRelation.meal)
                                recordsToInsert.foods.addAll(mealRelation.foods)
                                recordsToInsert.recipes.addAll(mealRelation.recipes)
                                recordsToInsert.quickItems.addAll(mealRelation.quickItems)
                                recordsToInsert.plannerFoods.addAll(mealRelation.plannerFoods)
                            }
                            null
                        } else {
                            when (val realTime = validateMealsFetched(localRecord, remoteRecord)) {
                                is Response.Success -> realTime.data
                                is Response.Error -> null
                            }
                        }
                    }
                }

                if (recordsToInsert.dailyRecords.isNotEmpty()) {
                    for (dailyRecordModel in recordsToInsert.dailyRecords) {
                        Log.d("SyncDailyRecord", "Dailyrecord ID ${dailyRecordModel.dailyRecordID}")
                    }
                    // New day rows and their meals are inserted only during an initial sync, while
                    // the foods, recipes, quick items and planner foods of those records are
                    // inserted in both cases. Only those six lists of recordsToInsert are filled
                    // in this loop.
                    if (isInitialSync) {
                        dailyRecordLocal.insertAll(recordsToInsert.dailyRecords)
                        if (recordsToInsert.meals.isNotEmpty()) {
                            dailyRecordsRemoteSync.insertMeals(recordsToInsert.meals)
                        }
                    }
                    if (recordsToInsert.foods.isNotEmpty()) {
                        foodRemoteSync.insertFoods(recordsToInsert.foods)
                    }
                    if (recordsToInsert.recipes.isNotEmpty()) {
                        recipeRemoteSync.insertRecipes(recordsToInsert.recipes)
                    }
                    if (recordsToInsert.quickItems.isNotEmpty()) {
                        quickItemRemoteSync.insertQuickItems(recordsToInsert.quickItems)
                    }
                    if (recordsToInsert.plannerFoods.isNotEmpty()) {
                        plannerFoodRemoteSync.insertPlannerFoods(recordsToInsert.plannerFoods)
                    }
                    if (recordsToInsert.singleExercises.isNotEmpty()) {
                        exerciseRemoteSync.insertSingleExercises(recordsToInsert.singleExercises)
                    }
                    if (recordsToInsert.defaultExercises.isNotEmpty()) {
                        exerciseRemoteSync.insertDefaultExercises(recordsToInsert.defaultExercises)
                    }
                    if (recordsToInsert.recurrentExercises.isNotEmpty()) {
                        exerciseRemoteSync.insertRecurrentExercises(recordsToInsert.recurrentExercises)
                    }
                    if (recordsToInsert.syncExercises.isNotEmpty()) {
                        exerciseRemoteSync.insertSyncExercises(recordsToInsert.syncExercises)
                    }
                }

                // Rows that already had a local copy are overwritten with the remote row one at a
                // time, before the item diffs of the chunk are applied.
                remoteRecords.filter { localRecordsById.containsKey(it.dailyRecordModel.dailyRecordID) }
                    .forEach { dailyRecordLocal.update(it.dailyRecordModel) }

                // Skipped when every record in the chunk was new or every diff failed. The write
                // order matches applyRealTimeChanges. The diffs come from validateMealsFetched,
                // which fills the meal and item lists and passes its last twelve constructor slots
                // empty.
                if (realTimeChanges.isNotEmpty()) {
                    dailyRecordsRemoteSync.insertMeals(realTimeChanges.flatMap { it.mealsToInserted })
                    dailyRecordsRemoteSync.updateMeals(realTimeChanges.flatMap { it.mealsUpdate })
                    dailyRecordsRemoteSync.deleteMeals(realTimeChanges.flatMap { it.mealsRemove })
                    foodRemoteSync.insertFoods(realTimeChanges.flatMap { it.foodsToInserted })
                    foodRemoteSync.updateFoods(realTimeChanges.flatMap { it.foodsToUpdate })
                    foodRemoteSync.deleteFoods(realTimeChanges.flatMap { it.foodsToRemove })
                    plannerFoodRemoteSync.insertPlannerFoods(realTimeChanges.flatMap { it.plannerFoodsToInserted })
                    plannerFoodRemoteSync.updatePlannerFoods(realTimeChanges.flatMap { it.plannerFoodsUpdate })
                    plannerFoodRemoteSync.deletePlannerFoods(realTimeChanges.flatMap { it.plannerFoodsRemove })
                    recipeRemoteSync.insertRecipes(realTimeChanges.flatMap { it.recipesToInserted })
                    recipeRemoteSync.updateRecipes(realTimeChanges.flatMap { it.recipesToUpdate })
                    recipeRemoteSync.deleteRecipes(realTimeChanges.flatMap { it.recipesToRemove })
                    quickItemRemoteSync.insertQuickItems(realTimeChanges.flatMap { it.quickItemsToInserted })
                    quickItemRemoteSync.updateQuickItems(realTimeChanges.flatMap { it.quickItemsUpdate })
                    quickItemRemoteSync.deleteQuickItems(realTimeChanges.flatMap { it.quickItemsRemove })
                    exerciseRemoteSync.deleteSingleExercises(realTimeChanges.flatMap { it.singleExercisesRemove })
                    exerciseRemoteSync.deleteDefaultExercises(realTimeChanges.flatMap { it.defaultExercisesRemove })
                    exerciseRemoteSync.deleteRecurrentExercises(realTimeChanges.flatMap { it.recurrentExercisesRemove })
                    exerciseRemoteSync.deleteSyncExercises(realTimeChanges.flatMap { it.syncExercisesRemove })
                    exerciseRemoteSync.insertSingleExercises(realTimeChanges.flatMap { it.singleExercisesToInserted })
                    exerciseRemoteSync.insertDefaultExercises(realTimeChanges.flatMap { it.defaultExercisesToInserted })
                    exerciseRemoteSync.insertRecurrentExercises(realTimeChanges.flatMap { it.recurrentExercisesToInserted })
                    exerciseRemoteSync.insertSyncExercises(realTimeChanges.flatMap { it.syncExercisesToInserted })
                    exerciseRemoteSync.updateSingleExercises(realTimeChanges.flatMap { it.singleExercisesUpdate })
                    exerciseRemoteSync.updateDefaultExercises(realTimeChanges.flatMap { it.defaultExercisesUpdate })
                    exerciseRemoteSync.updateRecurrentExercises(realTimeChanges.flatMap { it.recurrentExercisesUpdate })
                    exerciseRemoteSync.updateSyncExercises(realTimeChanges.flatMap { it.syncExercisesUpdate })
                }
                Log.d("Firebasado", "Lote procesado: ${batchItems.size} items.")
            }

            Log.d("Firebasado", "Dailyrecords inserted : ${insertedRecords.dailyRecords.size}   ids : ${insertedRecords.dailyRecords.map { it.dailyRecordID }}")
            Response.Success(dailyRecordsWithRelations)
        } catch (e: Exception) {
            // Printed, recorded in Crashlytics and returned as an Error. Chunks already processed
            // keep their writes.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Response.Error(e)
        }
    }

    /**
     * Uploads each day with the merge upload, one after another. The start keeps its time of day
     * and the loop runs while the date is not past the end of to's day: from the 1st at 10:30 to
     * the 3rd gives the 1st, 2nd and 3rd, each at 10:30. A failed day returns an Error that is
     * ignored, so the loop goes on. Only an exception thrown before the upload's own catch stops
     * the loop, and it is printed.
     */
    override suspend fun uploadDailyRecordsRangeLikeMerge(userID: String, from: Date, to: Date) {
        try {
            var date = from
            while (date <= to.endOfDay()) {
                uploadDailyRecordLikeMerge(date, true, userID)
                date = date.addDays(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * uploadDailyRecordUpdate under the name the note and meal-item steps call it by
     * (UpdateRemoteRecordAction, InsertMealItemsUseCase): the same date, flag and caller tag.
     */
    suspend fun syncDailyRecord(date: Date, onlyInsertImageOrDraletoLoop: Boolean, userID: String): Response<Boolean> =
        uploadDailyRecordUpdate(date, onlyInsertImageOrDraletoLoop, userID)

    /**
     * Uploads the day of [dailyRecord] after it was saved locally (ExerciseSyncRecorder). Guess:
     * the caller passes no tag, so the exercise-sync one is used, with the flag on as the other
     * exercise syncs pass it.
     */
    suspend fun syncDailyRecord(dailyRecord: DailyRecord): Response<Boolean> =
        uploadDailyRecordUpdate(dailyRecord.realRegistrationDate, true, "update_sync_exercise")

    /**
     * Recalculates the local record for the date and saves it, then uploads it when the user is
     * premium with cloud backup enabled. The deleted-user shortcut applies only when
     * onlyInsertImageOrDraletoLoop is true. With no user or no local record, the method returns
     * Success(true) and writes nothing.
     */
    override suspend fun uploadDailyRecordUpdate(date: Date, onlyInsertImageOrDraletoLoop: Boolean, userID: String): Response<Boolean> {
        if (sharedPreferences.isUserDeleted() && onlyInsertImageOrDraletoLoop) return Response.Success(true)
        val user = userStore.getUser() ?: return Response.Success(true)

        // The lock is taken after the user checks and held through the network call, so a slow
        // upload holds back every other upload of either kind until it returns.
        return syncLock.withLock {
            try {
                // return@withLock leaves the lock block and releases the mutex. A day with no
                // local record changes nothing and refreshes no widgets.
                val dailyRecord1 = dailyRecordLocal.getDailyRecordByDate(date)?.toDailyRecord()
                    ?: return@withLock Response.Success(true)
                Log.d("dayINSIGHTSUMMARY", "Before upload firebase ${dailyRecord1.dayInsightSummary}")
                dailyRecord1.calculateExtraMacrosIfRequired(user.toUser())
                dailyRecord1.mealProgress.updateConsumedCalories()
                // Two copies are made. The first moves the record-level nutrientsProgress into
                // mealProgress. The second computes nutrientsTarget from that first copy, so the
                // targets match the progress that will be saved, and sets nutrientsProgress again
                // to the same value.
                val dailyRecordWithProgress = dailyRecord1.copy(
                    mealProgress = dailyRecord1.mealProgress.copy(
                        nutrientsProgress = dailyRecord1.nutrientsProgress
                    )
                )
                val dailyRecord = dailyRecordWithProgress.copy(
                    mealProgress = dailyRecordWithProgress.mealProgress.copy(
                        nutrientsProgress = dailyRecordWithProgress.nutrientsProgress,
                        nutrientsTarget = NutritionScoreCalculator.calculateNutritionTargets(user.toUser(), dailyRecordWithProgress)
                    )
                )
                // Saved before the premium check, so every user's local row gets the new progress
                // and targets even when nothing is uploaded.
                dailyRecordLocal.update(dailyRecord.toModel(user.id))

                // Without premium or with cloud backup off, only the row's update field is
                // stamped, after looking the row up again by date. If that lookup finds nothing,
                // nothing is stamped.
                if (!user.isPremium() || !sharedPreferences.isCloudBackupEnabled()) {
                    val dailyRecordID = dailyRecordLocal.getDailyRecord(date)?.dailyRecordModel?.dailyRecordID
                    if (dailyRecordID != null) {
                        dailyRecordLocal.updateFieldDailyRecord(Date(), listOf(dailyRecordID))
                    }
                } else {
                    // The day is read back after the save, so the uploaded plan item is built from
                    // the stored state together with the repetitive meals parsed from preferences;
                    // missing JSON gives an empty list.
                    val dailyRecordWithRelations = dailyRecordLocal.getDailyRecordByDate(date)
                    val repetitiveMeals = sharedPreferences.getRepetitiveMeals()?.let { json ->
                        toListRepetitiveMealModel(json).map { deepCopy(it) }
                    } ?: emptyList()
                    // Returned from inside the lock with no widget refresh. Because nothing is
                    // thrown, Crashlytics and analytics are not told.
                    if (dailyRecordWithRelations == null) {
                        return@withLock Response.Error(Failure.ErrorWithMessage("no existe daily Record con la fecha $date"))
                    }
                    val dailyRecordPlanItem = dailyRecordWithRelations.toDailyRecordPlanItem(
                        repetitiveMeals,
                        draletoUtilsRefactor.getAppVersion(context)
                    )
                    val response = dailyPlanItemServices.updateDailyRecordPlanItemInFirebaseCollection(
                        dailyRecordPlanItem,
                        user.id,
                        dailyRecord.realRegistrationDate,
                        userID
                    )
                    // An Error response is thrown so that it lands in the Failure catch below and
                    // is recorded there. A Success value is not used.
                    when (response) {
                        is Response.Success -> response.data
                        is Response.Error -> throw response.failure
                    }
                    // One timestamp serves both stamps, so after a successful upload the row's
                    // update field and last upload date are equal.
                    val now = Date()
                    dailyRecordLocal.updateFieldDailyRecord(now, listOf(dailyRecordWithRelations.dailyRecordModel.dailyRecordID))
                    dailyRecordLocal.updateLastUploadDate(now, listOf(dailyRecordWithRelations.dailyRecordModel.dailyRecordID))
                }

                // The five widgets are refreshed after both branches, so every path that saved the
                // record and did not return early ends with fresh widgets.
                CaloriesConsumedCaloriesWidgetAndroid.updateWidget(context)
                ArcDashboardWidgetAndroid.updateWidget(context)
                CaloriesConsumedCaloriesRemainingWidget.updateWidget(context)
                WeeklyCaloriesConsumedWidget.updateWidget(context)
                CaloriesConsumedCaloriesSmallWidget.updateWidget(context)
                Response.Success(true)
            } catch (failure: Failure) {
                println(failure)
                FirebaseCrashlytics.getInstance().recordException(failure)
                FirebaseAnalytics.getInstance(context).logEvent("fibasasado_failure_update_upload", Bundle())
                Log.e("FIREBASADO", "fail updating dailyrecord", failure)
                Response.Error(failure)
            } catch (e: Exception) {
                println(e)
                Log.e("FIREBASADO", "fail updating dailyrecord", e)
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseAnalytics.getInstance(context).logEvent("fibasasado_failure_update_upload", Bundle())
                Response.Error(e)
            }
        }
    }

    /**
     * Same steps as uploadDailyRecordUpdate: the deleted-user shortcut, the no-user return, the
     * lock, the local recalculation and save, the stamps and the widget refresh. Only the remote
     * write differs. The shared steps are written out twice, so the two methods stay equal only if
     * they are edited together.
     */
    override suspend fun uploadDailyRecordLikeMerge(date: Date, onlyInsertImageOrDraletoLoop: Boolean, userID: String): Response<Boolean> {
        if (sharedPreferences.isUserDeleted() && onlyInsertImageOrDraletoLoop) return Response.Success(true)
        val user = userStore.getUser() ?: return Response.Success(true)

        // Uses the same syncLock as uploadDailyRecordUpdate, so a merge upload and a plain upload
        // never run at the same time.
        return syncLock.withLock {
            try {
                val dailyRecord1 = dailyRecordLocal.getDailyRecordByDate(date)?.toDailyRecord()
                    ?: return@withLock Response.Success(true)
                Log.d("dayINSIGHTSUMMARY", "Before upload firebase ${dailyRecord1.dayInsightSummary}")
                dailyRecord1.calculateExtraMacrosIfRequired(user.toUser())
                dailyRecord1.mealProgress.updateConsumedCalories()
                val dailyRecordWithProgress = dailyRecord1.copy(
                    mealProgress = dailyRecord1.mealProgress.copy(
                        nutrientsProgress = dailyRecord1.nutrientsProgress
                    )
                )
                val dailyRecord = dailyRecordWithProgress.copy(
                    mealProgress = dailyRecordWithProgress.mealProgress.copy(
                        nutrientsProgress = dailyRecordWithProgress.nutrientsProgress,
                        nutrientsTarget = NutritionScoreCalculator.calculateNutritionTargets(user.toUser(), dailyRecordWithProgress)
                    )
                )
                dailyRecordLocal.update(dailyRecord.toModel(user.id))

                if (!user.isPremium() || !sharedPreferences.isCloudBackupEnabled()) {
                    val dailyRecordID = dailyRecordLocal.getDailyRecord(date)?.dailyRecordModel?.dailyRecordID
                    if (dailyRecordID != null) {
                        dailyRecordLocal.updateFieldDailyRecord(Date(), listOf(dailyRecordID))
                    }
                } else {
                    val dailyRecordWithRelations = dailyRecordLocal.getDailyRecordByDate(date)
                    val repetitiveMeals = sharedPreferences.getRepetitiveMeals()?.let { json ->
                        toListRepetitiveMealModel(json).map { deepCopy(it) }
                    } ?: emptyList()
                    if (dailyRecordWithRelations == null) {
                        return@withLock Response.Error(Failure.ErrorWithMessage("no existe daily Record con la fecha $date"))
                    }
                    val dailyRecordPlanItem = dailyRecordWithRelations.toDailyRecordPlanItem(
                        repetitiveMeals,
                        draletoUtilsRefactor.getAppVersion(context)
                    )
                    // The only call that differs from uploadDailyRecordUpdate. It takes the same
                    // plan item, session user ID, registration date and userID argument.
                    val response = dailyPlanItemServices.updateDailyRecordPlanItemInFirebaseCollectionLikeMerge(
                        dailyRecordPlanItem,
                        user.id,
                        dailyRecord.realRegistrationDate,
                        userID
                    )
                    when (response) {
                        is Response.Success -> response.data
                        is Response.Error -> throw response.failure
                    }
                    val now = Date()
                    dailyRecordLocal.updateFieldDailyRecord(now, listOf(dailyRecordWithRelations.dailyRecordModel.dailyRecordID))
                    dailyRecordLocal.updateLastUploadDate(now, listOf(dailyRecordWithRelations.dailyRecordModel.dailyRecordID))
                }

                CaloriesConsumedCaloriesWidgetAndroid.updateWidget(context)
                ArcDashboardWidgetAndroid.updateWidget(context)
                CaloriesConsumedCaloriesRemainingWidget.updateWidget(context)
                WeeklyCaloriesConsumedWidget.updateWidget(context)
                CaloriesConsumedCaloriesSmallWidget.updateWidget(context)
                Response.Success(true)
            } catch (failure: Failure) {
                println(failure)
                FirebaseCrashlytics.getInstance().recordException(failure)
                FirebaseAnalytics.getInstance(context).logEvent("fibasasado_failure_update_upload", Bundle())
                Log.e("FIREBASADO", "fail updating dailyrecord", failure)
                Response.Error(failure)
            } catch (e: Exception) {
                println(e)
                Log.e("FIREBASADO", "fail updating dailyrecord", e)
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseAnalytics.getInstance(context).logEvent("fibasasado_failure_update_upload", Bundle())
                Response.Error(e)
            }
        }
    }

    /**
     * Brings the remote documents of the days from [startDate] through [endDate] in line with the
     * local records after a local save (ExerciseSyncUpdater): each day is uploaded again through
     * uploadDailyRecordsRange. Guess: the name says the two sides are compared; a day with no
     * local record is already skipped by uploadDailyRecordUpdate, so the whole range is sent.
     */
    suspend fun compareViewHolderRootWithLocalDatabase(startDate: Date, endDate: Date) =
        uploadDailyRecordsRange("compare_view_holder_root_with_local_database", startDate, endDate)

    /**
     * Same loop as uploadDailyRecordsRangeLikeMerge, but each day goes through
     * uploadDailyRecordUpdate. The start keeps its time of day and the end is the end of to's day.
     * Days run one by one, and each takes and releases the mutex on its own, so other uploads can
     * run between days.
     */
    override suspend fun uploadDailyRecordsRange(userID: String, from: Date, to: Date) {
        try {
            var date = from
            while (date <= to.endOfDay()) {
                uploadDailyRecordUpdate(date, true, userID)
                date = date.addDays(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates selected fields of a day document remotely for premium users with cloud backup on,
     * then stamps the local row's update field. For a deleted user it returns Success(true) and
     * stamps nothing. When dailyRecordID is null, the document ID is derived from the record. The
     * remote call's Response is not inspected, so the local stamp and Success(true) follow
     * whatever it returned. Only a thrown exception, such as a missing user at the !!, gives an
     * Error.
     */
    override suspend fun updateDailyRecordFields(dailyRecordID: String?, parameters: HashMap<String, Any>, dailyRecord: DailyRecord): Response<Boolean> {
        return try {
            if (sharedPreferences.isUserDeleted()) {
                return Response.Success(true)
            }
            val user = userStore.getUser()!!
            if (user.isPremium() && sharedPreferences.isCloudBackupEnabled()) {
                val dailyRecordID = dailyRecordID ?: dailyRecord.fetchDailyRecordDocument()
                dailyPlanItemServices.updateDailyRecordFieldFirebaseCollection(dailyRecordID, user.id, parameters)
            }
            // The local stamp uses the record's own ID, not the dailyRecordID argument, and runs
            // for non-premium users too.
            dailyRecordLocal.updateFieldDailyRecord(Date(), listOf(dailyRecord.dailyRecordID))
            return Response.Success(true)
        } catch (e: Exception) {
           Response.Error(e)
        }
    }

    // Compara las comidas locales con las remotas emparejándolas por el tipo de comida
    fun validateMealsFetchedByMealType(
        localRecord: DailyRecordsWithRelations,
        remoteRecord: DailyRecordsWithRelations
    ): Response<DailyRecordsRealTime> {
        // For each local meal, the first remote meal with the same meal type ID is its match. A
        // matched meal is queued for update with the remote version. Its items are compared by
        // uniqueID: local items found remotely are updated with the remote version, local items
        // missing remotely are removed, and remote items not updated are inserted. If the local
        // meal has no items of a kind, all remote items of that kind are inserted.
        return try {
            val matchedMealTypeIDs = ArrayList<Int>()
            val updatedMeals = ArrayList<MealsRelations>()
            val removedMeals = ArrayList<MealsRelations>()
            val foodsToInsert = ArrayList<FoodModel>()
            val foodsToUpdate = ArrayList<FoodModel>()
            val removedFoods = ArrayList<FoodModel>()
            val plannerFoodsToInsert = ArrayList<PlannerFoodModel>()
            val plannerFoodsToUpdate = ArrayList<PlannerFoodModel>()
            val removedPlannerFoods = ArrayList<PlannerFoodModel>()
            val recipesToInsert = ArrayList<RecipeModel>()
            val recipesToUpdate = ArrayList<RecipeModel>()
            val removedRecipes = ArrayList<RecipeModel>()
            val quickItemsToInsert = ArrayList<QuickItemModel>()
            val quickItemsToUpdate = ArrayList<QuickItemModel>()
            val removedQuickItems = ArrayList<QuickItemModel>()

            // Matching uses the meal type only, so a remote meal with a different mealID but the
            // same type counts as the same meal and reaches the database through the update list.
            for (localMeal in localRecord.meals) {
                val remoteMeal = remoteRecord.meals.firstOrNull {
                    it.meal.mealTypeModel.id == localMeal.meal.mealTypeModel.id
                }
                if (remoteMeal != null) {
                    matchedMealTypeIDs.add(remoteMeal.meal.mealTypeModel.id)
                    updatedMeals.add(remoteMeal)

                    if (localMeal.foods.isEmpty()) {
                        foodsToInsert.addAll(remoteMeal.foods)
                    } else {
                        for (food in localMeal.foods) {
                            val remoteFood = remoteMeal.foods.firstOrNull { it.uniqueID == food.uniqueID }
                            if (remoteFood != null) {
                                foodsToUpdate.add(remoteFood.toFood().toFoodModel())
                            } else {
                                removedFoods.add(food)
                                // Each local food missing remotely sends an analytics event with
                                // the meal type, the meal ID and the food's uniqueID, as do
                                // missing planner foods and recipes below.
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", food.uniqueID)
                                analytics.logEvent("ERROR_firebasado_remove_food", bundle)
                            }
                        }
                        // Built from foodsToUpdate, which collects across every meal processed so
                        // far, so a remote food whose uniqueID was updated in an earlier meal is
                        // not inserted again here. The same holds for planner foods, recipes and
                        // quick items below.
                        val updatedFoodIDs = foodsToUpdate.map { it.uniqueID }
                        foodsToInsert.addAll(remoteMeal.foods.filter { !updatedFoodIDs.contains(it.uniqueID) })
                    }

                    if (localMeal.plannerFoods.isEmpty()) {
                        plannerFoodsToInsert.addAll(remoteMeal.plannerFoods)
                    } else {
                        for (plannerFood in localMeal.plannerFoods) {
                            val remotePlannerFood = remoteMeal.plannerFoods.firstOrNull { it.uniqueID == plannerFood.uniqueID }
                            if (remotePlannerFood != null) {
                                plannerFoodsToUpdate.add(remotePlannerFood.toPlannerFood().toPlannerFoodModel())
                            } else {
                                removedPlannerFoods.add(plannerFood)
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", plannerFood.uniqueID)
                                analytics.logEvent("ERROR_firebasado_remove_plannerfood", bundle)
                            }
                        }
                        val updatedPlannerFoodIDs = plannerFoodsToUpdate.map { it.uniqueID }
                        plannerFoodsToInsert.addAll(remoteMeal.plannerFoods.filter { !updatedPlannerFoodIDs.contains(it.uniqueID) })
                    }

                    if (localMeal.recipes.isEmpty()) {
                        recipesToInsert.addAll(remoteMeal.recipes)
                    } else {
                        for (recipe in localMeal.recipes) {
                            val remoteRecipe = remoteMeal.recipes.firstOrNull { it.uniqueID == recipe.uniqueID }
                            if (remoteRecipe != null) {
                                recipesToUpdate.add(remoteRecipe.toRecipe().toRecipeModel())
                            } else {
                                removedRecipes.add(recipe)
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", recipe.uniqueID)
                                analytics.logEvent("ERROR_firebasado_remove_recipes", bundle)
                            }
                        }
                        val updatedRecipeIDs = recipesToUpdate.map { it.uniqueID }
                        recipesToInsert.addAll(remoteMeal.recipes.filter { !updatedRecipeIDs.contains(it.uniqueID) })
                    }

                    if (localMeal.quickItems.isEmpty()) {
                        quickItemsToInsert.addAll(remoteMeal.quickItems)
                    } else {
                        for (quickItem in localMeal.quickItems) {
                            val remoteQuickItem = remoteMeal.quickItems.firstOrNull { it.uniqueID == quickItem.uniqueID }
                            if (remoteQuickItem != null) {
                                quickItemsToUpdate.add(remoteQuickItem.toQuickItem().toQuickItemModel())
                            } else {
                                // Quick items missing remotely are only queued for removal, with
                                // no analytics event, unlike the other three item kinds.
                                removedQuickItems.add(quickItem)
                            }
                        }
                        val updatedQuickItemIDs = quickItemsToUpdate.map { it.uniqueID }
                        quickItemsToInsert.addAll(remoteMeal.quickItems.filter { !updatedQuickItemIDs.contains(it.uniqueID) })
                    }
                } else {
                    // A local meal whose type is absent from the remote record is removed with all
                    // its items, and the removal is reported to analytics with the meal type and
                    // meal ID.
                    println("ERROR_FIREBASADO_REMOVE_MEAL")
                    val analytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                    bundle.putString("meal_id", localMeal.meal.mealID)
                    analytics.logEvent("ERROR_firebasado_remove_meal", bundle)
                    removedFoods.addAll(localMeal.foods)
                    removedRecipes.addAll(localMeal.recipes)
                    removedQuickItems.addAll(localMeal.quickItems)
                    removedPlannerFoods.addAll(localMeal.plannerFoods)
                    removedMeals.add(localMeal)
                }
            }

            // Remote meals whose type matched no local meal are new, so their meal rows and all
            // their items are inserted.
            val newMeals = remoteRecord.meals.filter { !matchedMealTypeIDs.contains(it.meal.mealTypeModel.id) }
            val mealsToInsert = newMeals.map { it.meal }
            foodsToInsert.addAll(newMeals.flatMap { it.foods })
            recipesToInsert.addAll(newMeals.flatMap { it.recipes })
            quickItemsToInsert.addAll(newMeals.flatMap { it.quickItems })
            plannerFoodsToInsert.addAll(newMeals.flatMap { it.plannerFoods })
            Log.d("Firebasado", "listFoodToInsert ${foodsToInsert.size}")

            val dailyRecordModel = remoteRecord.dailyRecordModel
            // An item queued for removal is left off the remove list when an item with the same
            // uniqueID is inserted anywhere in the record, so an item moved between meals is not
            // deleted. For example, food U removed from meal type 1 and present under a new meal
            // type 2 ends up only in foodsToInsert. Each check scans the insert list.
            val foodsToRemove = removedFoods.filter { food -> foodsToInsert.none { it.uniqueID == food.uniqueID } }
            val recipesToRemove = removedRecipes.filter { recipe -> recipesToInsert.none { it.uniqueID == recipe.uniqueID } }
            val plannerFoodsToRemove = removedPlannerFoods.filter { plannerFood ->
                plannerFoodsToInsert.none { it.uniqueID == plannerFood.uniqueID }
            }
            val quickItemsToRemove = removedQuickItems.filter { quickItem ->
                quickItemsToInsert.none { it.uniqueID == quickItem.uniqueID }
            }
            // The lists are passed by position in groups of insert, update and remove for foods,
            // recipes, planner foods and quick items, then for meals. This order must match the
            // DailyRecordsRealTime constructor, or items would reach the wrong data source. The
            // last twelve slots are always passed empty here.
            val realTime = DailyRecordsRealTime(
                null, dailyRecordModel,
                foodsToInsert, foodsToUpdate, foodsToRemove,
                recipesToInsert, recipesToUpdate, recipesToRemove,
                plannerFoodsToInsert, plannerFoodsToUpdate, plannerFoodsToRemove,
                quickItemsToInsert, quickItemsToUpdate, quickItemsToRemove,
                mealsToInsert, updatedMeals.map { it.meal }, removedMeals.map { it.meal },
                emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList()
            )
            Response.Success(realTime)
        } catch (e: Exception) {
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("dailyrecordId", remoteRecord.dailyRecordModel.dailyRecordID)
            analytics.logEvent("ERROR_validateMealsFetched", bundle)
            Log.e("Firebasado", " dailyRecordLocal -> ${localRecord.dailyRecordModel.registrationDate}", e)
            Response.Error(e)
        }
    }

    // Compara las comidas locales con las remotas emparejándolas por el ID de la comida
    private fun validateMealsFetched(
        localRecord: DailyRecordsWithRelations,
        remoteRecord: DailyRecordsWithRelations
    ): Response<DailyRecordsRealTime> {
        // Same diff as validateMealsFetchedByMealType, except that meals are matched by mealID
        // through a map and each matched meal's remote items sit in a per-meal map keyed by
        // uniqueID. Two remote meals with the same mealID collapse to the last one, since
        // associateBy keeps the last element per key.
        return try {
            val matchedMealIDs = HashSet<String>()
            val updatedMeals = ArrayList<MealsRelations>()
            val removedMeals = ArrayList<MealsRelations>()
            val foodsToInsert = ArrayList<FoodModel>()
            val foodsToUpdate = ArrayList<FoodModel>()
            val removedFoods = ArrayList<FoodModel>()
            val plannerFoodsToInsert = ArrayList<PlannerFoodModel>()
            val plannerFoodsToUpdate = ArrayList<PlannerFoodModel>()
            val removedPlannerFoods = ArrayList<PlannerFoodModel>()
            val recipesToInsert = ArrayList<RecipeModel>()
            val recipesToUpdate = ArrayList<RecipeModel>()
            val removedRecipes = ArrayList<RecipeModel>()
            val quickItemsToInsert = ArrayList<QuickItemModel>()
            val quickItemsToUpdate = ArrayList<QuickItemModel>()
            val removedQuickItems = ArrayList<QuickItemModel>()

            val remoteMealsByID = remoteRecord.meals.associateBy { it.meal.mealID }
            for (localMeal in localRecord.meals) {
                val remoteMeal = remoteMealsByID[localMeal.meal.mealID]
                if (remoteMeal != null) {
                    matchedMealIDs.add(remoteMeal.meal.mealID)
                    updatedMeals.add(remoteMeal)

                    if (localMeal.foods.isEmpty()) {
                        foodsToInsert.addAll(remoteMeal.foods)
                    } else {
                        // A mutable copy is used so that each local item can take its match out of
                        // the map. A remote item is then never both updated and inserted for this
                        // meal, and whatever is left afterwards is new. Unlike the by-type
                        // version, leftovers are judged per meal, so an item updated in another
                        // meal can still be inserted here.
                        val remoteFoods = remoteMeal.foods.associateBy { it.uniqueID }.toMutableMap()
                        for (food in localMeal.foods) {
                            val remoteFood = remoteFoods.remove(food.uniqueID)
                            if (remoteFood != null) {
                                foodsToUpdate.add(remoteFood.toFood().toFoodModel())
                            } else {
                                removedFoods.add(food)
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", food.uniqueID)
                                // This version also sends the item name with each removal event.
                                bundle.putString("name", food.name)
                                analytics.logEvent("ERROR_firebasado_remove_food", bundle)
                            }
                        }
                        foodsToInsert.addAll(remoteFoods.values)
                    }

                    if (localMeal.plannerFoods.isEmpty()) {
                        plannerFoodsToInsert.addAll(remoteMeal.plannerFoods)
                    } else {
                        val remotePlannerFoods = remoteMeal.plannerFoods.associateBy { it.uniqueID }.toMutableMap()
                        for (plannerFood in localMeal.plannerFoods) {
                            val remotePlannerFood = remotePlannerFoods.remove(plannerFood.uniqueID)
                            if (remotePlannerFood != null) {
                                plannerFoodsToUpdate.add(remotePlannerFood.toPlannerFood().toPlannerFoodModel())
                            } else {
                                removedPlannerFoods.add(plannerFood)
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", plannerFood.uniqueID)
                                bundle.putString("name", plannerFood.name)
                                analytics.logEvent("ERROR_firebasado_remove_plannerfood", bundle)
                            }
                        }
                        plannerFoodsToInsert.addAll(remotePlannerFoods.values)
                    }

                    if (localMeal.recipes.isEmpty()) {
                        recipesToInsert.addAll(remoteMeal.recipes)
                    } else {
                        val remoteRecipes = remoteMeal.recipes.associateBy { it.uniqueID }.toMutableMap()
                        for (recipe in localMeal.recipes) {
                            val remoteRecipe = remoteRecipes.remove(recipe.uniqueID)
                            if (remoteRecipe != null) {
                                recipesToUpdate.add(remoteRecipe.toRecipe().toRecipeModel())
                            } else {
                                removedRecipes.add(recipe)
                                val analytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                                bundle.putString("meal_id", localMeal.meal.mealID)
                                bundle.putString("uniqueId", recipe.uniqueID)
                                bundle.putString("name", recipe.name)
                                analytics.logEvent("ERROR_firebasado_remove_recipes", bundle)
                            }
                        }
                        recipesToInsert.addAll(remoteRecipes.values)
                    }

                    if (localMeal.quickItems.isEmpty()) {
                        quickItemsToInsert.addAll(remoteMeal.quickItems)
                    } else {
                        val remoteQuickItems = remoteMeal.quickItems.associateBy { it.uniqueID }.toMutableMap()
                        for (quickItem in localMeal.quickItems) {
                            val remoteQuickItem = remoteQuickItems.remove(quickItem.uniqueID)
                            if (remoteQuickItem != null) {
                                quickItemsToUpdate.add(remoteQuickItem.toQuickItem().toQuickItemModel())
                            } else {
                                removedQuickItems.add(quickItem)
                            }
                        }
                        quickItemsToInsert.addAll(remoteQuickItems.values)
                    }
                } else {
                    println("ERROR_FIREBASADO_REMOVE_MEAL")
                    val analytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    bundle.putString("meal", localMeal.meal.mealTypeModel.id.toString())
                    bundle.putString("meal_id", localMeal.meal.mealID)
                    analytics.logEvent("ERROR_firebasado_remove_meal", bundle)
                    removedFoods.addAll(localMeal.foods)
                    removedRecipes.addAll(localMeal.recipes)
                    removedQuickItems.addAll(localMeal.quickItems)
                    removedPlannerFoods.addAll(localMeal.plannerFoods)
                    removedMeals.add(localMeal)
                }
            }

            // Remote meals whose mealID matched no local meal are inserted with all their items. A
            // remote meal with a new ID but an existing type is therefore inserted here, while the
            // local meal with the old ID is removed above.
            val newMeals = remoteRecord.meals.filter { !matchedMealIDs.contains(it.meal.mealID) }
            val mealsToInsert = newMeals.map { it.meal }
            foodsToInsert.addAll(newMeals.flatMap { it.foods })
            recipesToInsert.addAll(newMeals.flatMap { it.recipes })
            quickItemsToInsert.addAll(newMeals.flatMap { it.quickItems })
            plannerFoodsToInsert.addAll(newMeals.flatMap { it.plannerFoods })

            // The insert IDs are placed in HashSets so that each removal check is one lookup
            // instead of a scan. As in the by-type version, an item removed from one meal but
            // inserted under another is not deleted.
            val insertedFoodIDs = foodsToInsert.map { it.uniqueID }.toHashSet()
            val insertedRecipeIDs = recipesToInsert.map { it.uniqueID }.toHashSet()
            val insertedPlannerFoodIDs = plannerFoodsToInsert.map { it.uniqueID }.toHashSet()
            val insertedQuickItemIDs = quickItemsToInsert.map { it.uniqueID }.toHashSet()
            val dailyRecordModel = remoteRecord.dailyRecordModel
            val foodsToRemove = removedFoods.filter { !insertedFoodIDs.contains(it.uniqueID) }
            val recipesToRemove = removedRecipes.filter { !insertedRecipeIDs.contains(it.uniqueID) }
            val plannerFoodsToRemove = removedPlannerFoods.filter { !insertedPlannerFoodIDs.contains(it.uniqueID) }
            val quickItemsToRemove = removedQuickItems.filter { !insertedQuickItemIDs.contains(it.uniqueID) }
            val realTime = DailyRecordsRealTime(
                null, dailyRecordModel,
                foodsToInsert, foodsToUpdate, foodsToRemove,
                recipesToInsert, recipesToUpdate, recipesToRemove,
                plannerFoodsToInsert, plannerFoodsToUpdate, plannerFoodsToRemove,
                quickItemsToInsert, quickItemsToUpdate, quickItemsToRemove,
                mealsToInsert, updatedMeals.map { it.meal }, removedMeals.map { it.meal },
                emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList()
            )
            Response.Success(realTime)
        } catch (e: Exception) {
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("dailyrecordId", remoteRecord.dailyRecordModel.dailyRecordID)
            analytics.logEvent("ERROR_validateMealsFetched", bundle)
            // The Error makes syncDailyRecordsBatch skip this record's item diff, although the
            // record's row is still updated from the remote copy.
            Log.e("SyncDailyRecord", " dailyRecordLocal -> ${localRecord.dailyRecordModel.registrationDate}", e)
            Response.Error(e)
        }
    }
}
