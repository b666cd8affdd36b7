package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.MealsRelations
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Exclude
import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import mappers.DailyRecordMapperContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One day's daily-record document as it comes from the user's dailyRecords collection (the
 * realtime listener's inserts, updates and removals). Plan items are ordered by
 * [registrationDateUTC], the day the record belongs to.
 *
 * The document holds the day's stored rows: the record's columns at the top level, its meals in
 * mealProgress.meals keyed by meal id (each with its items), and its exercises. It is written as
 * it is (Firestore's class mapping) and read back by [fetchDailyRecordPlanItemFromDocumentSnapshot].
 */
data class DailyRecordPlanItem(
    var registrationDateUTC: Date = Date(),
    var dailyRecordID: String = "",
    var registrationDate: Date = Date(),
    var realRegistrationDate: Date = Date(),
    var mealProgress: MealProgressPlanItem = MealProgressPlanItem(),
    var waterProgress: WaterProgressModel = WaterProgressModel(),
    var stepsData: StepsData? = null,
    var dayInsightSummary: DayInsightSummary? = null,
    var didTapEndDay: Boolean? = null,
    var timesExchangeMealItem: Int = 0,
    var singleExercises: List<SingleExerciseModel> = emptyList(),
    var recurrentExercises: List<RecurrentExerciseModel> = emptyList(),
    var defaultExercises: List<DefaultExerciseModel> = emptyList(),
    var syncExercises: List<SyncExerciseModel> = emptyList(),
    var appVersion: String = ""
) {

    /** The id of the day's document: the day of [date] as dd-MM-yyyy, in ASCII digits. */
    fun fetchDailyRecordPlanItemDocument(date: Date): String =
        SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(date)

    /**
     * The day as local rows for the user [userID]: the record, its meals (in their order) with
     * their items and repetitive meal, and its exercises. Names are kept as stored.
     */
    fun toDailyRecordWithRelations(
        userID: String,
        nutrientCalculator: DailyRecordMapperContext,
        userLanguageCode: String,
        isPremium: Boolean
    ): DailyRecordsWithRelations {
        val progress = mealProgress.progress ?: MealProgressModel(
            targetCalories = 0.0, targetProteins = 0.0, targetCarbs = 0.0, targetFats = 0.0,
            targetFiber = null, targetSugars = null, targetSodium = null, targetSalt = null,
            targetSaturatedFats = null, targetTransFat = null, targetAddedSugars = null,
            consumedCalories = 0.0, fixedStatus = null, didShowLoggedDayStreakNotification = null,
            didShowPerfectDayStreakNotification = null, isLoggedDayEventLogged = null,
            isLoggedDayOutOfRangeEventLogged = null, nutritionScore = null
        )
        val model = DailyRecordModel(
            dailyRecordID = dailyRecordID,
            userID = userID,
            registrationDate = registrationDate,
            realRegistrationDate = realRegistrationDate,
            mealProgress = progress,
            waterProgress = waterProgress,
            stepsData = stepsData,
            dayInsightSummary = dayInsightSummary,
            didTapEndDay = didTapEndDay,
            timesExchangeMealItem = timesExchangeMealItem
        )
        val meals = mealProgress.meals.values.mapNotNull { planMeal ->
            val meal = planMeal.meal ?: return@mapNotNull null
            meal.userID = userID
            meal.dailyRecordID = dailyRecordID
            MealsRelations(
                meal = meal,
                foods = planMeal.foods,
                recipes = planMeal.recipes,
                plannerFoods = planMeal.plannerFoods,
                quickItems = planMeal.quickItems
            )
        }.sortedBy { it.meal.order }
        return DailyRecordsWithRelations(
            dailyRecordModel = model,
            meals = meals,
            singleExercises = singleExercises,
            recurrentExercises = recurrentExercises,
            defaultExercises = defaultExercises,
            syncExercises = syncExercises
        )
    }

    companion object {

        /** Reads dates stored as Timestamp (turned into epoch ms before parsing) or as ms. */
        internal val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
            .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ -> JsonPrimitive(date.time) })
            // A property isX is stored under "x" (its getter's name), as the class mapping writes it.
            .setFieldNamingStrategy(FieldNamingStrategy { field ->
                val name = field.name
                if (name.length > 2 && name.startsWith("is") && name[2].isUpperCase() &&
                    (field.type == Boolean::class.javaPrimitiveType || field.type == java.lang.Boolean::class.java)
                ) name[2].lowercaseChar() + name.substring(3) else name
            })
            .create()

        /** Firestore values as plain JSON-able values: Timestamps become epoch milliseconds. */
        internal fun plain(value: Any?): Any? = when (value) {
            is Timestamp -> value.toDate().time
            is Date -> value.time
            is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
            is List<*> -> value.map { plain(it) }
            else -> value
        }

        /**
         * The plan item of a day document of the user [userUid]; null when the document has no
         * data or does not parse.
         */
        @JvmStatic
        fun fetchDailyRecordPlanItemFromDocumentSnapshot(
            documentSnapshot: DocumentSnapshot,
            userUid: String
        ): DailyRecordPlanItem? {
            val data = documentSnapshot.getData() ?: return null
            return try {
                val item = gson.fromJson(gson.toJsonTree(plain(data)), DailyRecordPlanItem::class.java)
                    ?: return null
                item.mealProgress.meals.values.forEach { it.meal?.userID = userUid }
                item
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun fetchDailyRecordPlanItem(documentSnapshot: DocumentSnapshot, userUid: String): DailyRecordPlanItem? =
            fetchDailyRecordPlanItemFromDocumentSnapshot(documentSnapshot, userUid)
    }
}

/** The day's targets and flags (the record's progress columns) and its meals keyed by meal id. */
data class MealProgressPlanItem(
    var progress: MealProgressModel? = null,
    var meals: HashMap<String, MealPlanItem> = hashMapOf()
) {
    @get:Exclude
    val consumedCalories: Double
        get() = progress?.consumedCalories ?: 0.0

    @get:Exclude
    val targetCalories: Double
        get() = progress?.targetCalories ?: 0.0
}

/** One meal of the day document: its row (with its repetitive meal) and its items; [uid] is its mealID. */
data class MealPlanItem(
    var uid: String = "",
    var meal: MealModel? = null,
    var foods: List<FoodModel> = emptyList(),
    var recipes: List<RecipeModel> = emptyList(),
    var plannerFoods: List<PlannerFoodModel> = emptyList(),
    var quickItems: List<QuickItemModel> = emptyList()
) {
    /** Every item of the meal, of each kind. */
    @get:Exclude
    val mealItems: List<Any>
        get() = foods + recipes + plannerFoods + quickItems
}

/**
 * The day as its remote document. Each meal carries the repetitive meal that applies to it: the
 * one made from it (same mealID), else one of its meal type whose weekdays hold the day.
 */
fun DailyRecordsWithRelations.toDailyRecordPlanItem(
    repetitiveMeals: List<RepetitiveMealModel>,
    appVersion: String
): DailyRecordPlanItem {
    val model = dailyRecordModel
    val weekDay = Calendar.getInstance().apply { time = model.realRegistrationDate }.get(Calendar.DAY_OF_WEEK)
    val planMeals = HashMap<String, MealPlanItem>()
    for (relation in meals) {
        val meal = relation.meal
        meal.repetitiveMeal = repetitiveMeals.firstOrNull { it.mealID == meal.mealID }
            ?: repetitiveMeals.firstOrNull {
                it.mealID.substringBefore("_") == meal.mealID.substringBefore("_") && it.weekDays.contains(weekDay)
            }
        planMeals[meal.mealID] = MealPlanItem(
            uid = meal.mealID,
            meal = meal,
            foods = relation.foods,
            recipes = relation.recipes,
            plannerFoods = relation.plannerFoods,
            quickItems = relation.quickItems
        )
    }
    return DailyRecordPlanItem(
        registrationDateUTC = DateUtils.localToUtc(model.registrationDate),
        dailyRecordID = model.dailyRecordID,
        registrationDate = model.registrationDate,
        realRegistrationDate = model.realRegistrationDate,
        mealProgress = MealProgressPlanItem(model.mealProgress, planMeals),
        waterProgress = model.waterProgress,
        stepsData = model.stepsData,
        dayInsightSummary = model.dayInsightSummary,
        didTapEndDay = model.didTapEndDay,
        timesExchangeMealItem = model.timesExchangeMealItem,
        singleExercises = singleExercises,
        recurrentExercises = recurrentExercises,
        defaultExercises = defaultExercises,
        syncExercises = syncExercises,
        appVersion = appVersion
    )
}
