/*
 * Builds a shopping list of Food items for a date range by reading stored daily records, having
 * the meal planner fill days that hold no meal items, and collecting each meal's recipe foods and
 * its own foods. generateShoppingList is the entry point: it stores the range, loads the user and
 * a name translator, then takes either the shared path, which gathers the records of every ObvaBex
 * member with syncShoppingList through buildUserDailyRecords and buildMealsForRecords, or the
 * user-only path through loadDailyRecords and fillDailyRecords. Both paths share the foods and
 * userDailyRecords lists and the date fields. resultFlow reads user, which only
 * generateShoppingList sets, so that call must come first.
 */
package shopping

import android.content.Context
import android.util.Log
import com.google.common.reflect.v_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ResponseBuildCurrentDate
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListGenerateResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.UserDailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.domain.GenerateShoppingListBetweenTwoDatesUseCase
import app.tasks.failure.CrashReporter
import extensions.meals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mappers.DailyRecordMapperContext
import mapping.deepCopy
import app.meal.sync.DailyRecordRealtimeUpdater
import app.meal.sync.ExportType
import app.meal.sync.PlannerRepository
import app.ui.screens.DailyRecordCreator
import app.healthconnect2.AlarmScheduler
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * The repositories are held for the life of the instance, while logEventTracker is only a
 * constructor parameter and is not kept as a field.
 */
class ShoppingListGenerator(
    private val userRecordRepository: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val mealPlanner: PlannerRepository,
    private val userRepository: UserRepository,
    private val obvaBexRepository: AlarmScheduler,
    logEventTracker: LogEventTracker,
    private val planBuilder: DailyRecordRealtimeUpdater,
    private val context: Context
) {

    /**
     * Set only in generateShoppingList; every loader reads it, so collecting resultFlow before
     * that call hits an uninitialized lateinit property.
     */
    lateinit var user: User
    /**
     * Both bounds default to construction time and are overwritten by each generateShoppingList
     * call; the loaders widen them to whole days with DateUtils.startOfDay and endOfDay.
     */
    private var startDate: Date = Date()
    private var endDate: Date = Date()
    /**
     * Cleared at the start of each path and handed to ShoppingListResponse as this same list
     * object, so a later generation on this instance changes a list a caller already holds.
     */
    private val foods = arrayListOf<Food>()
    /**
     * On the shared path there is one entry per member per day, and a null dailyRecord marks a day
     * with nothing stored. On the user-only path there is one entry per stored record.
     */
    private val userDailyRecords = arrayListOf<UserDailyRecord>()
    // Progress updates sent while the daily records are loaded
    val resultFlow = channelFlow<Response<ShoppingListGenerateResponse>> {
        // Each collection reruns the user-only load with no exportType and sends its progress
        // through this producer.
        loadDailyRecords(this, null)
    }
    /**
     * Set by buildMealsForRecords when an entry is neither planned nor already filled; nothing
     * here resets it, so it stays true for later generations on this instance.
     */
    var skippedDays: Boolean = false
    /**
     * When true, the planner is never called: fillDailyRecords leaves empty days as they are, and
     * buildMealsForRecords keeps the meals it creates locally.
     */
    var isPlanBuilderActivated = false

    /**
     * Built anew on each generation from the user's country and database languages; it sets
     * tropicalizedName on the collected foods.
     */
    var foodTranslator: DailyRecordMapperContext? = null

    /**
     * The Boolean in the response is true only when the shared ObvaBex path produced the list.
     */
    suspend fun generateShoppingList(startDate: Date, endDate: Date, exportType: ExportType): GenerateShoppingListBetweenTwoDatesUseCase.ShoppingListResponse {
        this.startDate = startDate
        this.endDate = endDate
        // The !! throws a NullPointerException when fetchUser returns no user, which aborts the
        // generation.
        this.user = userRepository.fetchUser()!!
        this.foodTranslator = DailyRecordMapperContext(
            context = context,
            userCountry = user.country,
            databasesLanguages = user.databaseLanguage
        )
        val obvaBex = obvaBexRepository.fetchObvaBex()
        // The shared path needs a non-empty obvaBexID, a plan sync, and a current member with
        // syncShoppingList set. Otherwise the user-only path below runs.
        if( user.obvaBexID.isNotEmpty()) {
            if( obvaBex != null ) {
                val currentMember = obvaBex.fetchCurrentMember(user.userID)
                if( currentMember!=null && currentMember!!.syncShoppingList) {
                    // The user's meal types are replaced by the ObvaBex selection, and proportions
                    // are rebuilt from defaults for those types with loadIfExists = false before
                    // the user is saved. Empty days later get one meal per entry of
                    // mealProportionsEnabled.
                    user.diet.selectedMealTypes = ArrayList(obvaBex.selectedMeals)
                    user.diet.mealProportions = ArrayList(MealProportions.fetchArrayMealPropotionsByDefaultValues(user.diet.selectedMealTypes, user, context = context, loadIfExists = false))
                    userRepository.updateUser(user)
                    val obvaBexMembers = obvaBexRepository.fetchObvaBexMembers(obvaBexID = user.obvaBexID)
                    Log.d("SHOPPING_LIST", obvaBexMembers.map { it.name }.toString())
                    // Keeps members who share their list and, matched by ID, the current user.
                    val memberWithShoppingListActivated = obvaBexMembers.filter { it.syncShoppingList || it.userID == user.userID }
                    Log.d("SHOPPING_LIST", "memberWithShoppingListActivated : ${memberWithShoppingListActivated.map { it.name.toString() }}")
                    userDailyRecords.clear()
                    foods.clear()
                    // A member whose fetch returns Error only prints a stack trace and adds no
                    // entries, so the list then covers fewer members.
                    memberWithShoppingListActivated.forEach { member ->
                        when (val response = userRecordRepository.fetchDailyRecordsOfUser(userId = member.userID,  startDate = startDate, endDate = endDate)) {
                            is Response.Success<*> -> {
                                @Suppress("UNCHECKED_CAST")
                                val dailyRecords = response.data as List<DailyRecord>
                                // Expands the member's records into one entry per day of the
                                // range, with null entries for days that have no record.
                                userDailyRecords.addAll(buildUserDailyRecords(dailyRecords, member))
                            }
                            is Response.Error -> response.failure.printStackTrace()
                        }
                    }
                    Log.d("SHOPPING_LIST", "Daily record ID :" +userDailyRecords.map {it.dailyRecord?.dailyRecordID.toString()}.toString())
                    // Passes no producer, so this path sends no progress updates.
                    buildMealsForRecords(null, exportType)
                    return GenerateShoppingListBetweenTwoDatesUseCase.ShoppingListResponse(foods, true)
                }
            }
        }
        // Reached when there is no obvaBexID, no ObvaBex, no current member, or syncShoppingList
        // is off.
        loadDailyRecords(null, exportType)
        // Sets tropicalizedName on every food and falls back to the plain name when no translator
        // exists.
        foods.forEach { it.tropicalizedName = foodTranslator?.tropicalizeName(foodName = it.name, ingredientsStack = false) ?: it.name }
        return GenerateShoppingListBetweenTwoDatesUseCase.ShoppingListResponse(foods, false)
    }

    /**
     * Reads the user's stored records for the whole days of the range and tags each with the
     * current user's ID. An Error response becomes an empty list without being logged. It then
     * hands the same producer and exportType to fillDailyRecords.
     */
    private suspend fun loadDailyRecords(pro: ProducerScope<Response<ShoppingListGenerateResponse>>? = null, exportType: ExportType? ) {
        userDailyRecords.clear()
        foods.clear()
        val start = dailyRecordRepository.fetchDailyRecordsBetweenDates(true, startDate = DateUtils.startOfDay(startDate),  endDate = DateUtils.endOfDay(endDate))
        val response = when (start) {
            is Response.Success -> {
                @Suppress("UNCHECKED_CAST")
                val dailyRecords = start.data as List<DailyRecord>
                dailyRecords
            }
            is Response.Error  ->{
                listOf()
            }
        }
        userDailyRecords.addAll(response.map { UserDailyRecord(userID = user.userID,it) })

        println("------------ dailyRecords que se usaran ${userDailyRecords.size}-----------------")
        fillDailyRecords(pro, exportType)
    }

    /**
     * Makes sure every day in the range has a stored record and asks the planner once to fill the
     * days with no meal items. It then rereads the range and collects the foods of every meal. A
     * failure to create the pivot record is thrown out of the method.
     */
    private suspend fun fillDailyRecords(pro: ProducerScope<Response<ShoppingListGenerateResponse>>? = null, exportType: ExportType?)  {
        val firstDate = DateUtils.startOfDay(startDate)
        val dayFirstDate = firstDate.time
        val dayLastDate = DateUtils.startOfDay(endDate).time
        // Counts whole days between the two start-of-day bounds by integer division. For example,
        // 3 May to 5 May is 172800000 ms, which gives 2, and a single-day range gives 0.
        val totalDays = (dayLastDate - dayFirstDate) / 1000 / 60 / 60 / 24

        Log.d("days", "$totalDays")
        // Stops before sending anything when the collecting coroutine is no longer active.
        if (pro != null && !pro.isActive) return

        // The numerator is the constant 0, so any positive totalDays yields 0. A zero-day range
        // yields 100, which the next step turns into 95, so only one progress value is sent from
        // this method.
        var percentage = when {
            totalDays <= 0 ->100
            else -> (0.toDouble() *100 / totalDays).roundToInt().let{ if (it>100) 100 else it}
        }
        // Caps progress at 95, so a value of 100 is never sent from here.
        if( percentage==100) percentage = 95
        pro?.trySend(Response.Success(ShoppingListGenerateResponse(percentage,  LinkedHashMap(), isPlannerOn = false)))

        // The record of the first day is fetched, or created when missing, and becomes the
        // planner's pivot.
        var firstDailyRecordPivot: DailyRecord? = null

        when (val response = dailyRecordRepository.fetchDailyRecordByDate( firstDate)) {
            is Response.Success -> firstDailyRecordPivot = response.data
            is Response.Error -> println(response.failure)
        }
        if (firstDailyRecordPivot == null) {
            firstDailyRecordPivot =
                when (val response = DailyRecordCreator.createDailyRecord(
                    repository = dailyRecordRepository,
                    date = DateUtils.startOfDay(firstDate),
                    source = "shopping_list_generate_days_empties_create_pivot_daily_record"
                )) {
                    is Response.Success<*> -> response.data.dailyRecord
                    is Response.Error -> throw response.failure
                }
        }
        val listEmptyDailyRecords: MutableList<DailyRecord?> = arrayListOf()

        var start = firstDate
        val end = DateUtils.endOfDay(endDate)


        // Visits every day from the start of the first day through the end of the last day
        // inclusive, so 3 May to 5 May visits 3, 4 and 5. A day whose fetch or creation fails is
        // skipped and is not listed.
        while (start.compareTo(end) <= 0) {
            when(val responseStart = dailyRecordRepository.fetchDailyRecordByDate(start)) {
                is Response.Success -> {
                    var dailyRecord: DailyRecord? = responseStart.data
                    if (dailyRecord == null) {
                        val responseWhenNullDailyRecord =
                            DailyRecordCreator.createDailyRecord(
                                repository = dailyRecordRepository,
                                date = DateUtils.startOfDay(start),
                                source = "shopping_list_generate_days_empties_fill_missing_daily_record"
                            )
                        when (responseWhenNullDailyRecord) {
                            is Response.Success<*> -> {
                                dailyRecord = responseWhenNullDailyRecord.data.dailyRecord
                            }

                            is Response.Error -> {
                                start = DateUtils.addDays(1, start)
                                continue
                            }
                        }
                    }

                    // This is true when the record's meals hold no meal items and null when
                    // mealProgress or meals is null.
                    val mealsEmpties = dailyRecord?.let { it.mealProgress?.meals?.let { meals -> meals.collectMealItemsFromMeals().isEmpty() } }
                    // Because && binds tighter than ||, a record is listed when its meals are
                    // empty or when it is still null. A record whose mealProgress is null gives
                    // null here and is not listed.
                    if (dailyRecord != null && mealsEmpties == true || dailyRecord == null) listEmptyDailyRecords.add(
                        dailyRecord
                    )
                    start = DateUtils.addDays(1, start)
                }
                is Response.Error ->{
                    start = DateUtils.addDays(1, start)
                    continue
                }
            }
        }
        println("isPlanBuilderActiavted $isPlanBuilderActivated")
        // A single planner call covers every listed day, with CantDayNextPivotToUpdate equal to
        // their count and exportType defaulting to SHOPPING_LIST. Its result is not read directly,
        // because the foods come from the reread that follows.
        if (listEmptyDailyRecords.isNotEmpty() && user.diet.isPlannerOn && !isPlanBuilderActivated ) {
            val response = mealPlanner.generatePlan(
                dailyRecord = deepCopy(firstDailyRecordPivot),
                firstRun = true,
                updateDataDiet =  true,
                listEmptyDailyRecords = listEmptyDailyRecords,
                updateFollowingDaysAfterPivot = false,
                CantDayNextPivotToUpdate = listEmptyDailyRecords.size,
                generatePrediction= false,
                estrictMode = exportType?:ExportType.SHOPPING_LIST
            )
            when (response) {
                is Response.Success<*> -> {
                    val output = (response.data as ResponseBuildCurrentDate)
                    val dailyRecordsPredicted = output.newDailyRecord
                }
                is Response.Error -> println(response.failure)
            }
        }
        // The range is read again after planning, so the foods reflect what is stored now. An
        // Error is reported to CrashReporter and yields no foods.
        val dailyRecordsTemp = when (val response = dailyRecordRepository.fetchDailyRecordsBetweenDates(true, startDate = DateUtils.startOfDay(startDate),  endDate = DateUtils.endOfDay(endDate))
        ) {
            is Response.Success -> {
                @Suppress("UNCHECKED_CAST")
                val dailyRecords = response.data as List<DailyRecord>
                dailyRecords
            }

            is Response.Error -> {
                CrashReporter.getInstance().recordException(response.failure)
                listOf()
            }
        }

        // Adds recipe foods, then the meal's own foods, for every meal of every record. A food
        // used in several meals is added once per use, with no merging.
        dailyRecordsTemp.forEach { dailyRecord ->
            dailyRecord.meals.forEach { meal ->
                foods.addAll(getRecipeFoods(meal,foodTranslator))
                foods.addAll(getMealFoods(meal))
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            val date: Date = dailyRecordsTemp.firstOrNull()?.realRegistrationDate ?: DateUtils.startOfDay(Date())
            val previousDay = DateUtils.startOfDay(DateUtils.addDays(-1, date))
            val beforePreviousDay = DateUtils.startOfDay(DateUtils.addDays(-1, previousDay))
        }
    }

    /**
     * Walks the shared-path entries in order and sends progress for each one. An empty entry of
     * the current user is filled with new meals, which go through the planner unless the plan
     * builder is active. An entry that already has items is used as stored, and any other entry is
     * skipped.
     */
    private suspend fun buildMealsForRecords( pro:  ProducerScope<Response<ShoppingListGenerateResponse>>? = null, exportType: ExportType?) {
        var date = DateUtils.startOfDay(startDate)
        // This counts entries across all members, not days, so two members over three days give 6.
        val totalDays = userDailyRecords.size
        Log.d("days", "$totalDays")
        var cont = 0
        // Iterates over a snapshot of the list, so changes to userDailyRecords during the loop do
        // not affect which entries are visited.
        for(pivotDate in ArrayList(userDailyRecords)) {
            println("pivotDate $pivotDate" )
            if (pro != null && !pro.isActive) break
            // With 6 entries and cont at 4, the result is round(66.67) = 67. cont grows by 2 for
            // each handled entry, so it can pass totalDays; the value is then clamped to 100 and
            // sent as 95.
            val percentage = when {
                totalDays <= 0 ->100
                else -> (cont.toDouble() *100 / totalDays).roundToInt().let{ if (it>100) 100 else it}
            }
            Log.d("percetangeAdvanced", "$percentage")
            var percentage2 = percentage
            if( percentage2==100) percentage2 = 95
            pro?.trySend(Response.Success(ShoppingListGenerateResponse(percentage2,  LinkedHashMap(), skippedDays)))
            var dailyRecord = pivotDate.dailyRecord
            val mealsEmpty = dailyRecord?.let { it.mealProgress.meals.let { meals -> meals.collectMealItemsFromMeals().isEmpty() } }

            // Only the current user's entries are planned, and only when they have no record or no
            // meal items, the planner is on, and realRegistrationDate is not before
            // BaseUtils.currentTimeMillis(). Other members' empty days fall through to the last
            // branch.
            if (   ( dailyRecord == null || mealsEmpty==true) &&
                    pivotDate.userID == user.userID &&
                    BaseUtils.currentTimeMillis() <= (dailyRecord?.realRegistrationDate?.time ?: System.currentTimeMillis())
                    && user.diet.isPlannerOn)
            {
                // date starts at the range start and moves one day only after a handled entry, so
                // it counts handled entries rather than following this entry's own day.
                if (dailyRecord == null) {
                    when (val response = DailyRecordCreator.createDailyRecord(
                        repository = dailyRecordRepository,
                        date = DateUtils.startOfDay(date),
                        source = "shopping_list_generate_iterate_pivot_create_daily_record"
                    )) {
                        is Response.Success<*> -> dailyRecord = response.data.dailyRecord
                        is Response.Error -> {
                            cont++
                            continue
                        }
                    }
                }
                // Any existing meals are discarded and replaced by one new meal per enabled meal
                // proportion.
                dailyRecord!!.mealProgress.meals.clear()
                dailyRecord.mealProgress.meals.addAll(
                    user.diet.mealProportionsEnabled.map { typeMeal ->
                        Meal.createMeal(dailyRecord, typeMeal, user, context)
                    }
                )
                var newDailyRecord: DailyRecord? = dailyRecord
                // When the plan builder is active, the freshly created meals are used as they are.
                if( !isPlanBuilderActivated) {
                   val response = mealPlanner.generatePlan(
                        dailyRecord = deepCopy(dailyRecord),
                        listEmptyDailyRecords = listOf(deepCopy(dailyRecord)),
                        updateDataDiet =  false,
                        updateFollowingDaysAfterPivot = false,
                        CantDayNextPivotToUpdate = 1,
                        generatePrediction =  false,
                       estrictMode = exportType?:ExportType.SHOPPING_LIST
                    )

                    when (response) {
                        is Response.Success<*> -> newDailyRecord = (response.data as ResponseBuildCurrentDate).newDailyRecord
                        is Response.Error -> {
                            cont++
                            continue
                        }
                    }
                    // A null planner result skips the entry without advancing cont or date.
                    if( newDailyRecord == null ) continue
                }
                newDailyRecord!!.meals.forEach { meal ->
                    foods.addAll(getRecipeFoods(meal, foodTranslator))
                    foods.addAll(getMealFoods(meal))
                }

                CoroutineScope(Dispatchers.IO).launch {

                }
                cont += 2
                date = DateUtils.addDays(1, date)
            } else if( pivotDate.dailyRecord!=null && pivotDate.dailyRecord!!.mealProgress.meals.collectMealItemsFromMeals().isNotEmpty())  {
                pivotDate.dailyRecord!!.mealProgress.meals.forEach { meal ->
                    foods.addAll(getRecipeFoods(meal, foodTranslator))
                    foods.addAll(getMealFoods(meal))
                }
                cont += 2
                date = DateUtils.addDays(1, date)
            } else{
                cont++
                skippedDays = true
            }
        }

        // Unlike the user-only path, this has no fallback, so tropicalizedName becomes null when
        // there is no translator.
        foods.forEach { it.tropicalizedName = foodTranslator?.tropicalizeName(foodName = it.name, ingredientsStack = false) }
        println("Termino algoritmooooooo en shopping list")
    }

    /**
     * For each day from startDate through endDate, collects the member's records whose
     * realRegistrationDate falls within that day. For a three-day range with one record on the
     * second day, it returns [null, record, null], and a day with two records gives two entries.
     */
    private fun buildUserDailyRecords(dailyRecords: List<DailyRecord>, member: ObvaBexMember): ArrayList<UserDailyRecord> {
        var date = startDate
        val userDailyRecords = arrayListOf<UserDailyRecord>()
        while (DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(endDate)) <= 0) {
            val dailyRecordsOneDay = dailyRecords.filter { it.realRegistrationDate.compareTo(DateUtils.startOfDay(date)) >= 0 && it.realRegistrationDate.compareTo(DateUtils.endOfDay(date)) <= 0 }
            if (dailyRecordsOneDay.isEmpty()) {
                userDailyRecords.add(UserDailyRecord(member.userID, null))
            } else {
                dailyRecordsOneDay.forEach {
                    userDailyRecords.add(UserDailyRecord(member.userID, it))
                }
            }
            date = DateUtils.addDays(1, date)
        }
        return userDailyRecords
    }

    companion object {
        /**
         * Returns a new list with the planner foods first and then the meal's own foods; the Food
         * objects themselves are those held by the meal.
         */
        fun getMealFoods(meal: Meal,) : ArrayList<Food> {
            val listFoodName = arrayListOf<Food>()
            listFoodName.addAll(meal.plannerFoods)
            listFoodName.addAll(meal.foods)
            listFoodName.forEach {
                Log.d("FOOD_PURCHASE", it.mealUID + " name + " + it.name + "  " + it.isPurchased )
            }
            return listFoodName
        }

        /**
         * For each recipe, takes the foods returned by
         * updatingFoodValuesByRecipeServingAndNumberOfServings and marks each one fromRecipe. It
         * then sets tropicalizedName, using the plain name when there is no translator, and tags
         * each food with the recipe's uid.
         */
        fun getRecipeFoods(meal: Meal,foodTranslator: DailyRecordMapperContext?) : ArrayList<Food> {
            val listFoodName = arrayListOf<Food>()
            meal.recipes.forEach { recipe ->
                val tempFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                tempFoods.forEach {
                    it.fromRecipe = true
                    it.tropicalizedName = foodTranslator?.tropicalizeName(foodName = it.name, ingredientsStack = false) ?: it.name
                    it.recipeUID = recipe.uid
                }
                tempFoods.forEach {
                    Log.d("FOOD_PURCHASE", it.mealUID + " name + " + it.name + "  " + it.isPurchased )
                }
                listFoodName.addAll(tempFoods)
            }
            return listFoodName
        }
    }
}
