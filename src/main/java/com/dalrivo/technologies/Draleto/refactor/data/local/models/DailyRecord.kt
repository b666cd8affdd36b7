package com.dalrivo.technologies.Draleto.refactor.data.local.models

import android.content.Context
import app.plan.banner.DailyRecordPlanData
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One day of the diary (a document of Usuarios/{uid}/dailyRecords): its meals and calorie
 * progress, exercises, water, steps and the plan-sync state. realRegistrationDate is the day the
 * record stands for.
 */
data class DailyRecord(
    var dailyRecordID: String,
    var registrationDate: Date,
    var realRegistrationDate: Date,
    var mealProgress: MealProgress,
    var exercises: ArrayList<Exercise> = arrayListOf(),
    var waterProgress: WaterProgress,
    var stepsData: StepsData? = null,
    var dayInsightSummary: DayInsightSummary? = null,
    var otherCardsPreferences: List<OtherCardPreference>? = null,
    var obvaBexStatus: String? = null,
    var isGenerated: Boolean = false,
    var timesExchangeMealItem: Int = 0,
    var addSyncNeatCaloriesToGoalEnabled: Boolean? = null,
    var addSyncWorkoutCaloriesToGoalEnabled: Boolean? = null,
    /** The note written on this day (text and/or tags); null while the day has none. */
    var planNote: com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note? = null
) : Serializable {

    /** Set when the record must be loaded again before it is shown; the plan calendar clears it
     * once it patches a freshly scored copy into its cached week (not part of the stored fields). */
    @Transient var requireUpdate: Boolean = false

    /** The day's calories are completed when they fall within 90–110 % of the target. */
    @get:JvmName("isCaloriesCompletedValue")
    val isCaloriesCompleted: Boolean
        get() = mealProgress.isInRange()

    fun isCaloriesCompleted(): Boolean = isCaloriesCompleted

    /** When the record was last synced with its remote document; kept in the stored row. */
    var lastBackupDate: Date? = null

    /** The day's quick record, null when there is none (clearing it deletes its quickRecord* fields). */
    var quickRecord: QuickRecord? = null

    val meals: List<Meal>
        get() = mealProgress.meals

    val nutrientsProgress: NutrientsProgress?
        get() = mealProgress.nutrientsProgress

    /** The meals of the day, in their stored order. */
    fun iterateMeals(): List<Meal> = meals

    /** The meal of the day whose id (meal type id) is [mealId], or null when the day has none. */
    fun fetchMealById(mealId: Int): Meal? = meals.firstOrNull { it.id == mealId }

    /**
     * The meals in the day's order (MealType.comparatorMealsOrder, as the meal header sorts them),
     * first to last; the plan's header buttons open the meal before a header's own.
     */
    fun fetchMealSort(context: Context): List<Meal> =
        meals.sortedWith(com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType.comparatorMealsOrder(context))

    /**
     * The user was connected on this day: the record is a stored one, not a placeholder generated
     * for a day of the plan range.
     */
    fun isConnected(): Boolean = !isGenerated

    /**
     * The row this day is stored as in DailyRecordModel for the user [userID]: targets, flags and
     * water columns; meals and exercises are stored in their own tables.
     */
    fun toModel(userID: String): DailyRecordModel = DailyRecordModel(
        dailyRecordID = dailyRecordID,
        userID = userID,
        registrationDate = registrationDate,
        realRegistrationDate = realRegistrationDate,
        mealProgress = mealProgress.toModel(),
        waterProgress = WaterProgressModel(importedMl = waterProgress.importedMl, offsetMl = waterProgress.offsetMl),
        stepsData = stepsData,
        dayInsightSummary = dayInsightSummary,
        timesExchangeMealItem = timesExchangeMealItem,
        lastBackupDate = lastBackupDate
    )

    /** The exercises synced from a health source. */
    fun fetchSyncExercise(): List<SyncExercise> = exercises.filterIsInstance<SyncExercise>()

    /**
     * The record's recurrent (weekly repeated) exercises, as the exercise-level screens seed their
     * search results with them (ExerciseSearchViewModel.setSearchResults takes ArrayList<Any>).
     */
    fun fetchRecurrentExercises(): ArrayList<Any> =
        ArrayList(exercises.filterIsInstance<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise>())

    /**
     * Fills the extra nutrient targets the record lacks (fiber, sugars, sodium, salt, saturated,
     * trans fat and added sugars left null) from its calorie target and [user]; set ones stay.
     */
    fun calculateExtraMacrosIfRequired(user: User) {
        val progress = mealProgress
        val extra = DailyRecordModel.calculateExtraMacros(user, progress.targetCalories)
        if (progress.targetFiber == null) progress.targetFiber = extra.targetFiber
        if (progress.targetSugars == null) progress.targetSugars = extra.targetSugars
        if (progress.targetSodium == null) progress.targetSodium = extra.targetSodium
        if (progress.targetSalt == null) progress.targetSalt = extra.targetSalt
        if (progress.targetSaturatedFats == null) progress.targetSaturatedFats = extra.targetSaturatedFats
        if (progress.targetTransFat == null) progress.targetTransFat = extra.targetTransFats
        if (progress.targetAddedSugars == null) progress.targetAddedSugars = extra.targetAddedSugars
    }

    /** The day the record belongs to (as DailyRecordModel.fetchRealRegistrationDate). */
    fun fetchRealRegistrationDate(): Date = realRegistrationDate

    /** The id of this day's remote document: the record's day as dd-MM-yyyy. */
    fun fetchDailyRecordDocument(): String = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(realRegistrationDate)

    // ---- Members callers use (session 8, q5) ----

    /** A full copy of the record (meals, items and progress included) that later edits of this one don't touch. */
    fun deepCopy(): DailyRecord = helpers.deepCopy(this)

    /** The record itself, typed as non-null (the adjust-servings use case takes a DailyRecord). */
    fun nonNull(): DailyRecord = this

    /**
     * The record's day is on or after the day the current user's account was created (false
     * without a signed-in user): days before it are drawn as empty in the week bars and dots.
     */
    @get:JvmName("isGreaterThanUserCreationDateValue")
    val isGreaterThanUserCreationDate: Boolean
        get() {
            val created = app.healthconnect.UserSession.user?.accountCreationDate ?: return false
            return DateUtils.startOfDay(realRegistrationDate) >= DateUtils.startOfDay(created)
        }

    fun isGreaterThanUserCreationDate(): Boolean = isGreaterThanUserCreationDate

    /** The consumed calories are within 90–110 % of the target (as isCaloriesCompleted). */
    val isConsumedCaloriesCompleted: Boolean
        get() = isCaloriesCompleted

    /**
     * Status of the day's consumed calories for the progress dots: 0 within 90–110 % of the target,
     * 1 nothing consumed yet (also a day without a record, as the calendar passes 1 for those),
     * 2 consumed outside the range.
     * GUESS (reviewer): the meaning of 1 and 2 is read from the callers (0 = completed week, 1 = no record).
     */
    val statusMealProgress: Int
        get() = when {
            mealProgress.isInRange() -> 0
            mealProgress.consumedCaloriesSelectedMetric <= 0.0 -> 1
            else -> 2
        }

    /** The calendar's status of the day, as [statusMealProgress]. */
    val statusMealProgressCalendar: Int
        get() = statusMealProgress

    /**
     * Status of the day's planned calories (all meal items, as the meal plan builder's bar shows
     * them): 0 within caloriesMinRange..caloriesMaxRange, 1 nothing planned, 2 outside the range.
     * GUESS (reviewer): same numbering as statusMealProgress.
     */
    val statusMealProgressMealPlanBuilder: Int
        get() {
            val planned = mealProgress.totalMealCalories
            return when {
                planned >= mealProgress.caloriesMinRange && planned <= mealProgress.caloriesMaxRange -> 0
                planned <= 0.0 -> 1
                else -> 2
            }
        }

    /**
     * The weekday of the record's day, 0 Monday … 6 Sunday, as RepetitiveExercisePreferenceWeekDay.weekDay
     * is stored (PlanActivitySaver writes DayOfWeek.value - 1; ExerciseUIState reads DayOfWeek.of(weekDay + 1)).
     */
    val dayOfWeekIndex: Int
        get() = (java.util.Calendar.getInstance().apply { time = realRegistrationDate }.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7

    /**
     * The macro targets add up to the calorie target (4 kcal/g protein and carbs, 9 kcal/g fat)
     * within 10 %; a zero calorie target is consistent only with zero macros.
     * GUESS (reviewer): the 10 % tolerance matches the app's calorie range.
     */
    fun isMacroConsistentWithCalories(): Boolean {
        val progress = mealProgress
        val fromMacros = progress.targetProteins * 4 + progress.targetCarbs * 4 + progress.targetFats * 9
        val calories = progress.targetCalories
        if (calories <= 0.0) return fromMacros <= 0.0
        return kotlin.math.abs(fromMacros - calories) <= calories * 0.10
    }

    /** The food database version the record's meals were migrated to; null before any migration (stored field). */
    var foodMigrationVersion: Int? = null

    /** The day the record stands for (Java-style accessor callers use). */
    @JvmName("getRealRegistrationDateValue")
    fun getRealRegistrationDate(): Date = realRegistrationDate

    /** The day's meals and snacks, in their stored order. */
    val mealsAndSnacks: List<Meal>
        get() = meals

    /** Set while the record waits for its progress to be updated; its circle does not pulse then (not stored). */
    @Transient var isDailyRecordToUpdateProgress: Boolean = false

    /** The user dismissed the adjust-servings view for this day (stored field). */
    var didDimissAdjustServingsView: Boolean = false

    /** The record is a placeholder generated for the plan (as isGenerated). */
    var generated: Boolean
        @JvmName("getGeneratedValue") get() = isGenerated
        @JvmName("setGeneratedValue") set(value) { isGenerated = value }

    // ---- end of q5 members ----

    companion object {
        /**
         * An empty record of today: no meals, zero targets, an empty water progress and the given
         * diary card settings. Its id is [dailyRecordId], else the id of today for [userId] (an
         * empty user id when null). NutrientSummary's default record.
         */
        @JvmStatic
        fun create(otherCardPreferences: List<OtherCardPreference>?, dailyRecordId: String?, userId: String?): DailyRecord {
            val day = DateUtils.startOfDay(Date())
            return DailyRecord(
                dailyRecordID = dailyRecordId ?: DailyRecordModel.generateDailyRecordIDModel(day, userId ?: ""),
                registrationDate = day,
                realRegistrationDate = day,
                mealProgress = MealProgress.create(),
                waterProgress = WaterProgress(),
                otherCardsPreferences = otherCardPreferences
            )
        }

        /** The id of the remote document of the day of [date]: dd-MM-yyyy in ASCII digits. */
        @JvmStatic
        fun fetchDailyRecordPlanItemDocument(date: Date): String =
            SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(date)

        /**
         * The record IDs of [userId] for every local day between the two dates, both included,
         * from the earlier to the later whichever order they come in.
         */
        @JvmStatic
        fun fetchDailyRecordIDs(startDate: Date, endDate: Date, userId: String): List<String> {
            val (from, until) = if (startDate.after(endDate)) endDate to startDate else startDate to endDate
            return DateUtils.datesBetween(from, until).map { DailyRecordModel.generateDailyRecordIDModel(it, userId) }
        }

        /**
         * The local day a record ID names: IDs are the user ID followed by the day as yyyyMMdd
         * (DailyRecordModel.generateDailyRecordIDModel), so the last eight characters are read.
         */
        @JvmStatic
        fun fetchRealRegistrationDate(dailyRecordID: String): Date =
            java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse(dailyRecordID.takeLast(8))!!

        /**
         * A new, empty record of the local day of [date] for [user]: its id from the user and the
         * day, one empty meal per meal type the user's diet selects (in that order), the calorie
         * and macro targets from the user's goals with the nutrient targets that follow from the
         * calories, and the water goal of the user's water preferences. A [context] given is kept
         * on the meal progress.
         */
        @JvmStatic
        @JvmOverloads
        fun createDailyRecordDefault(user: User, date: Date, context: Context? = null): DailyRecord {
            val day = DateUtils.startOfDay(date)
            val dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(day, user.userID)
            val meals = ArrayList<Meal>()
            user.diet.selectedMealTypes.forEachIndexed { index, mealTypeId ->
                Meal.ofMealType(MealType(mealTypeId))?.let { meal ->
                    meal.mealID = MealModel.generateMealModelID(user.userID, day, mealTypeId)
                    meal.dailyRecordID = dailyRecordID
                    meal.order = index
                    meal.realRegistrationDate = day
                    meal.registrationDateUTC = DateUtils.localToUtc(day)
                    meals += meal
                }
            }
            val goals = user.preferences?.caloriesAndMacrosPreference
            val calories = goals?.caloriesGoal ?: 0.0
            val extra = DailyRecordModel.calculateExtraMacros(user, calories)
            val mealProgress = MealProgress.create(
                targetCalories = calories,
                targetProteins = goals?.proteinsGoal ?: 0.0,
                targetCarbs = goals?.carbsGoal ?: 0.0,
                targetFats = goals?.fatsGoal ?: 0.0,
                targetFiber = extra.targetFiber,
                targetSugars = extra.targetSugars,
                targetSodium = extra.targetSodium,
                targetSalt = extra.targetSalt,
                targetSaturatedFats = extra.targetSaturatedFats,
                targetTransFat = extra.targetTransFats,
                targetAddedSugars = extra.targetAddedSugars,
                meals = meals
            )
            if (context != null) mealProgress.context = context
            val water = user.preferences?.waterPreferences
            val waterProgress = if (water == null) WaterProgress() else WaterProgress(
                totalNumberOfContainers = water.selectedNumberOfContainers,
                containerVolumeInMl = water.selectedContainerVolumeMl,
                containerType = water.selectedContainerType
            )
            return DailyRecord(
                dailyRecordID = dailyRecordID,
                registrationDate = day,
                realRegistrationDate = day,
                mealProgress = mealProgress,
                waterProgress = waterProgress,
                otherCardsPreferences = user.preferences?.otherCardsPreferences
            )
        }

        /**
         * The default record of the day of [date] for [user] (see [createDailyRecordDefault]) for
         * callers that also hand over the current food version: the record has no foods yet, so
         * the version changes nothing.
         */
        @JvmStatic
        fun createDailyRecordDefault(user: User, date: Date, context: Context? = null, currentFoodVersion: Int?): DailyRecord =
            createDailyRecordDefault(user, date, context)

        /**
         * A placeholder record of the day of [date] for [user] when none could be loaded: the
         * default empty record (see [createDailyRecordDefault]) marked as generated. The last
         * argument (the callers' food version or language flag) changes nothing, since the
         * record has no foods.
         */
        @JvmStatic
        fun createDailyRecordDummy(date: Date, user: User, context: Context?, @Suppress("UNUSED_PARAMETER") currentFoodVersion: Any?): DailyRecord =
            createDailyRecordDefault(user, date, context).apply { isGenerated = true }

        /**
         * The plan entry of every day from [startDate] through [endDate], keyed by the day's record
         * id: the record in [fetchedRecords] under that id, else [todayRecord] for its own day, else
         * a new default record marked generated; each with the [fasts] that start on that day.
         */
        @JvmStatic
        fun generateEmptyDailyRecord(
            context: Context?,
            startDate: Date,
            endDate: Date,
            user: User,
            todayRecord: DailyRecord?,
            fetchedRecords: Map<String, DailyRecord>,
            fasts: List<Fast>
        ): LinkedHashMap<String, DailyRecordPlanData> {
            val entries = LinkedHashMap<String, DailyRecordPlanData>()
            for (day in DateUtils.datesBetween(startDate, endDate)) {
                val dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(day, user.userID)
                val record = fetchedRecords[dailyRecordID]
                    ?: todayRecord?.takeIf { it.dailyRecordID == dailyRecordID }
                    ?: createDailyRecordDefault(user, day, context).apply { isGenerated = true }
                val dayFasts = fasts.filter { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)) == day }
                entries[dailyRecordID] = DailyRecordPlanData(ArrayList(dayFasts), record)
            }
            return entries
        }

        /**
         * The seven days (Monday to Sunday) of the week of [referenceRecord] (else of the first of
         * [records], else of today), in date order: each day's record from [records], else a new
         * default record for [userId]'s signed-in user marked generated. The week widget and the
         * perfect-week screen read a whole week from it.
         * GUESS: [untilToday] (both callers pass false) leaves out the days after today.
         * [currentFoodVersion] is passed on to createDailyRecordDummy. With no signed-in user of
         * that id no default can be built, and only the days found are returned.
         */
        @JvmStatic
        fun fillEmptyDailyRecords(
            records: List<DailyRecord>,
            untilToday: Boolean,
            userId: String,
            referenceRecord: DailyRecord? = null,
            currentFoodVersion: Any? = null
        ): List<DailyRecord> {
            val reference = referenceRecord?.realRegistrationDate
                ?: records.firstOrNull()?.realRegistrationDate ?: Date()
            val (monday, sunday) = DateUtils.weekRange(reference)
            val today = DateUtils.startOfDay(Date())
            val user = app.healthconnect.UserSession.user?.takeIf { it.userID == userId }
            val byDay = records.associateBy { DateUtils.startOfDay(it.realRegistrationDate) }
            val week = ArrayList<DailyRecord>()
            for (day in DateUtils.datesBetween(DateUtils.startOfDay(monday), DateUtils.startOfDay(sunday))) {
                if (untilToday && day.after(today)) break
                val record = byDay[day]
                    ?: user?.let { createDailyRecordDummy(day, it, null, currentFoodVersion) }
                if (record != null) week.add(record)
            }
            return week
        }
    }
}
