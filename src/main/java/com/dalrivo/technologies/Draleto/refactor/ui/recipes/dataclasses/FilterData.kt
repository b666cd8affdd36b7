/*
 * Builds, restores and translates recipe filters. A FilterData holds a preparation time in
 * minutes, a calorie range and a list of RecipeTagsForRecycler whose itemName is a localized
 * label. The companion picks a meal to suggest from the user's enabled meals and notification
 * times, turns that meal's target calories into a 75%–125% window, and builds a recommended filter
 * from both. createFilterFromHashMap restores a filter from stored string keys through
 * addRecipeTags, which maps each key to a localized tag. The instance methods go the other way:
 * initTagList builds the headed display list, and the fetch...SelectedToRequest methods copy
 * enabled tags of one group and rename their labels back to keys, so both directions must read the
 * same string resources through a Context.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

import android.content.Context
import android.util.Log
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.mealProportionsEnabled
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import utils.NullChecks as CloneUtils
import utils.ResourceUtils
import app.tasks.failure.CrashReporter
import units.usesKilojoules
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.findMealOfType

/**
 * Filter state for one recipe query. timeDuration holds minutes: createFilterFromHashMap fills it
 * from recipeSelectedMinutes and filterDataFactory sets 30. rangeCalories is typed Pair<Any, Any>,
 * and both factories here put Ints in it, so readers must cast. recipeTags is an ArrayList that
 * buildFilterRecomended extends in place. The properties are open so a subclass can override them.
 * Because the class is java.io.Serializable, every element of recipeTags must also be serializable
 * when the object is written.
 */
open class FilterData(
    open var timeDuration: Int,
    open var rangeCalories: Pair<Any, Any>,
    open var recipeTags: ArrayList<RecipeTagsForRecycler>
) : Serializable {

    /**
     * Private bound that only filterDataFactory writes in this file; for a user who uses
     * kilojoules it holds the converted value. Neither private bound takes part in equals,
     * hashCode or toString, so two filters that differ only here compare equal and print alike.
     */
    private var lowerCalories: Int? = 0
    /**
     * Holds the truncated upper value from fetchLowerAndUpperCalories, e.g. 750 for a 600 kcal
     * target.
     */
    private var upperCalories: Int? = 0

    /**
     * These functions need no instance. The instance methods also call calculateMealToSuggest and
     * fetchRecipeTagsByDefault through this object, so a suggestion rule changed here also changes
     * the header text and the initial tag list.
     */
    companion object {
        /**
         * Multipliers that widen a meal's target calories into a search window. A 600 kcal target
         * gives 600 × 0.75 = 450 as the lower bound and 600 × 1.25 = 750 as the upper one.
         * fetchLowerAndUpperCalories and fetchLabelsDefault both read them, so changing either
         * constant shifts the query range and the displayed label together.
         */
        const val LOWER_LIMIT_CALORIES_FILTER: Double = 0.75
        const val UPPER_LIMIT_CALORIES_FILTER: Double = 1.25


        /**
         * Maps stored filter keys such as "vegan" or "oven" to enabled tags that carry the
         * localized label for the given Context. The result has one tag per input key, in input
         * order, with duplicates kept. A null input gives an empty ArrayList. The first
         * constructor argument is the group name. The fetch...SelectedToRequest methods reverse
         * this mapping by matching the localized label text.
         */
        fun addRecipeTags(
            recipeSelectedMealFilters: List<String>?,
            context: Context,
            user: User
        ): ArrayList<RecipeTagsForRecycler> {
            // ?.also runs its block only for a non-null list and passes the list on unchanged.
            // ?.let wraps the mapped List in a new ArrayList, and the elvis at the end supplies an
            // empty ArrayList when the input is null.
            return recipeSelectedMealFilters?.also {
                MealType.fetchMealNameWithSelectedLanguage(context, user, 1)
                MealType.fetchMealNameWithSelectedLanguage(context, user, 3)
            }?.map {
                // Keys are compared as exact, case-sensitive strings. Any key not listed, such as
                // "Vegan" or "lunch ", falls to the else branch and becomes an enabled breakfast
                // tag instead of being dropped.
                when (it) {
                    "vegan" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_vegan, context),
                        true
                    )

                    "vegetarian" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_vegetarian, context),
                        true
                    )

                    "glutenFree" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_gluten_free, context),
                        true
                    )

                    "lactoseFree" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_lactose_free, context),
                        true
                    )

                    "shellfishFree" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_shellfish, context),
                        true
                    )

                    "breakfast" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                        true
                    )

                    "midMorning" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                        true
                    )

                    "lunch" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                        true
                    )

                    "midAfternoon" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                        true
                    )

                    "dinner" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                        true
                    )

                    "preWorkout" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_pre_training, context),
                        true
                    )

                    "postWorkout" -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_post_training, context),
                        true
                    )

                    "sweet" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_sweet, context),
                        true
                    )

                    "salty" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_salty, context),
                        true
                    )

                    "spicy" -> RecipeTagsForRecycler(
                        "Preferencias Alimentarias",
                        ResourceUtils.fetchString(R.string.recipe_tag_spicy, context),
                        true
                    )

                    "lowCalorie" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_low_calorie, context),
                        true
                    )

                    "highInProtein" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_high_in_protein, context),
                        true
                    )

                    "keto" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_keto, context),
                        true
                    )

                    "lowInCarbs" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_low_in_carbs, context),
                        true
                    )

                    "highInFiber" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_high_in_fiber, context),
                        true
                    )

                    "lowInSugars" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_low_in_sugars, context),
                        true
                    )

                    "lowInSodium" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_low_in_sodium, context),
                        true
                    )

                    "lowInFat" -> RecipeTagsForRecycler(
                        "Atributos",
                        ResourceUtils.fetchString(R.string.recipe_tag_low_in_fats, context),
                        true
                    )

                    "saladComplete" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_salad_complete, context),
                        true
                    )

                    "saladDressing" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_salad_dressing, context),
                        true
                    )

                    "saladSide" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(2132021928, context),
                        true
                    )

                    "side" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_side, context),
                        true
                    )

                    "soupsAndCreams" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_soups_creams, context),
                        true
                    )

                    "dessert" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_dessert, context),
                        true
                    )

                    "shake" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_shakes, context),
                        true
                    )

                    "sauces" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_sauces, context),
                        true
                    )

                    "sandwich" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_sandwiches, context),
                        true
                    )

                    "tortilla" -> RecipeTagsForRecycler(
                        "Especiales",
                        ResourceUtils.fetchString(R.string.recipe_tag_tortilla, context),
                        true
                    )

                    "stove" -> RecipeTagsForRecycler(
                        "Herramientas",
                        ResourceUtils.fetchString(R.string.recipe_tag_stove, context),
                        true
                    )

                    "microwave" -> RecipeTagsForRecycler(
                        "Herramientas",
                        ResourceUtils.fetchString(R.string.recipe_tag_microwave, context),
                        true
                    )

                    "airfryer" -> RecipeTagsForRecycler(
                        "Herramientas",
                        ResourceUtils.fetchString(R.string.recipe_tag_airfryer, context),
                        true
                    )

                    "noCooking" -> RecipeTagsForRecycler(
                        "Herramientas",
                        ResourceUtils.fetchString(R.string.recipe_tag_no_cooking, context),
                        true
                    )

                    "oven" -> RecipeTagsForRecycler(
                        "Herramientas",
                        ResourceUtils.fetchString(R.string.recipe_tag_oven, context),
                        true
                    )

                    else -> RecipeTagsForRecycler(
                        "Comidas",
                        ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                        true
                    )
                }
            }?.let { ArrayList(it) } ?: ArrayList()
        }

        /**
         * Hour-based fallback suggestion. The slots are checked in order: breakfast (type 0)
         * before 11, mid-morning (1) before 13, lunch (2) before 16, mid-afternoon (3) before 19
         * and dinner (4) before 24. The checks do not exclude each other, so an early hour falls
         * through to later slots. At 9:00, a user with mid-morning selected but no breakfast gets
         * MIDMORNING. Every result carries the current Date and isEnabled true.
         */
        private fun suggestMealTimeByDefault(user: User): MealNotificationModel {
            // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone. The final "< 24"
            // test therefore always holds, and dinner is tried whenever no earlier slot matched.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (currentHour < 11) {
                user.diet.selectedMealTypes.forEach {
                    if (it == 0) {
                        // The method returns on the first match, so duplicate entries in
                        // selectedMealTypes do not change the result.
                        return MealNotificationModel("BREAKFAST", Date(), true)
                    }
                }
            }
            if (currentHour < 13) {
                user.diet.selectedMealTypes.forEach {
                    if (it == 1) {
                        return MealNotificationModel(
                            "MIDMORNING",
                            Date(),
                            true
                        )
                    }
                }
            }
            // At 14:00, a user with both lunch (2) and mid-afternoon (3) selected gets LUNCH,
            // because this slot is tested first.
            if (currentHour < 16) {
                user.diet.selectedMealTypes.forEach {
                    if (it == 2) {
                        return MealNotificationModel("LUNCH", Date(), true)
                    }
                }
            }
            if (currentHour < 19) {
                user.diet.selectedMealTypes.forEach {
                    if (it == 3) {
                        return MealNotificationModel(
                            "MIDAFTERNOON",
                            Date(),
                            true
                        )
                    }
                }
            }
            if (currentHour < 24) {
                user.diet.selectedMealTypes.forEach {
                    if (it == 4) {
                        return MealNotificationModel("DINNER", Date(), true)
                    }
                }
            }
            // Reached only when no selected type fits the current slot or a later one, e.g. at
            // 20:00 for a user whose selectedMealTypes lacks 4. Kotlin's random() throws
            // NoSuchElementException on an empty collection, so with no selected meal types this
            // line throws instead of returning.
            val randomMealType = user.diet.selectedMealTypes.random()
            when (randomMealType) {
                0 -> {
                    return MealNotificationModel("BREAKFAST", Date(), true)
                }

                1 -> {
                    return MealNotificationModel("MIDMORNING", Date(), true)
                }

                2 -> {
                    return MealNotificationModel("LUNCH", Date(), true)
                }

                3 -> {
                    return MealNotificationModel(
                        "MIDAFTERNOON",
                        Date(),
                        true
                    )
                }

                4 -> {
                    return MealNotificationModel("DINNER", Date(), true)
                }

                else -> {
                    // A randomly drawn value outside 0–4 yields LUNCH.
                    return MealNotificationModel("LUNCH", Date(), true)
                }
            }
        }

        /**
         * Chooses the meal to suggest. When customMealNotificationType is set, its value 0–4 maps
         * straight to a uid. Otherwise the user's enabled meal types are matched against their
         * meal notification times for today. An Exception thrown inside the try is printed and
         * logged, and suggestMealTimeByDefault supplies the result instead. The return type is
         * nullable, but every branch shown assigns a model.
         */
        fun calculateMealToSuggest(
            user: User,
            customMealNotificationType: Int? = null
        ): MealNotificationModel? {
            var mealNotificationUidSelect: MealNotificationModel?
            try {
                if (customMealNotificationType == null) {
                    val currentDate = Date()
                    // Enabled meal proportions are sorted numerically and turned into notification
                    // uids; [2, 0, 4] becomes ["BREAKFAST", "LUNCH", "DINNER"]. A type outside 0–4
                    // throws Failure.InconsistentData.
                    val listMeals = user.diet.mealProportions.mealProportionsEnabled()
                        .sorted().map { mealType ->
                            when (mealType) {
                                0 -> "BREAKFAST"
                                1 -> "MIDMORNING"
                                2 -> "LUNCH"
                                3 -> "MIDAFTERNOON"
                                4 -> "DINNER"
                                else -> throw Failure.InconsistentData()
                            }
                        }
                    // A null anywhere in the preferences chain leaves mealNotifications null, and
                    // filterMealNotifications is then null too.
                    val mealNotifications = user.preferences?.notificationPreferences
                        ?.mealsNotificationPreferences?.mealNotifications
                    // Keeps only notifications whose uid belongs to an enabled meal. They are
                    // ordered by their time of day projected onto today, so the loop below can
                    // treat neighbouring entries as meals that follow each other in time.
                    val filterMealNotifications =
                        mealNotifications?.filter { mealNotification ->
                            listMeals.any { mealNotification.uid == it }
                        }?.sortedWith(compareBy<MealNotificationModel> { it.fetchNotificationCalendarToday().timeInMillis })
                    // There are three outcomes. With no enabled meals, or with notifications
                    // present but none for an enabled meal, control goes to the BREAKFAST branch
                    // below. A null notification list reaches suggestMealTimeByDefault through the
                    // elvis on the next statement. In the remaining case the sorted list is
                    // non-empty, so first() cannot throw.
                    if (listMeals.isNotEmpty() && (filterMealNotifications == null || filterMealNotifications.isNotEmpty())) {
                        val firstMealNotification = filterMealNotifications?.first()
                            ?: return suggestMealTimeByDefault(user)
                        val firsMealCalendar =
                            firstMealNotification.fetchNotificationCalendarToday()
                        // If the earliest meal's time today is still ahead, that meal is
                        // suggested, e.g. at 07:30 with breakfast set for 08:00.
                        mealNotificationUidSelect = if (firsMealCalendar.timeInMillis > currentDate.time) {
                            firstMealNotification
                        } else {
                            // Otherwise the loop looks for the pair of neighbouring meals whose
                            // times enclose the current moment. If it reaches the last index
                            // without finding one, because now is past the last meal, the last
                            // meal is chosen. With a single notification, index 0 is already the
                            // last index, so that notification is chosen at once.
                            var selectedMealNotification = firstMealNotification
                            // Each step compares entry index with entry index + 1. The size - 1
                            // test must stay first, because it ends the loop before index + 1
                            // would read past the end.
                            for (index in filterMealNotifications.indices) {
                                if (index == filterMealNotifications.size - 1) {
                                    selectedMealNotification = filterMealNotifications[index]
                                    break
                                }
                                val currentMealNotification = filterMealNotifications[index]
                                val currentNextMealNotification =
                                    filterMealNotifications[index + 1]
                                val currentMealNotificationCalendar =
                                    currentMealNotification.fetchNotificationCalendarToday()
                                val currentNextMealNotificationCalendar =
                                    currentNextMealNotification.fetchNotificationCalendarToday()
                                Log.d(
                                    "calendarNotification",
                                    currentMealNotificationCalendar.time.toString()
                                )
                                Log.d(
                                    "calendarNextMealNotificacation",
                                    currentNextMealNotificationCalendar.time.toString()
                                )

                                // This test matches when now lies between this meal and the next,
                                // with both ends included. During the first quarter of the gap the
                                // choice points backwards. With lunch at 14:00 and mid-afternoon
                                // at 18:00, the gap is 4 h and dateLimit is 15:00. At 14:30 the
                                // entry before lunch is chosen, or lunch itself when it is the
                                // first entry. At 16:00 lunch is chosen.
                                if (currentDate.time >= currentMealNotificationCalendar.timeInMillis && currentNextMealNotificationCalendar.timeInMillis >= currentDate.time) {
                                    val hourDiiference =
                                        abs(currentNextMealNotificationCalendar.time.time - currentMealNotificationCalendar.time.time)
                                    Log.d("hourDiiference", hourDiiference.toString())
                                    //We fetch the limit date
                                    val dateLimit = Date()
                                    // hourDiiference is a gap in milliseconds. A quarter of a 4 h
                                    // gap adds 3,600,000 ms to the earlier meal's time.
                                    dateLimit.time =
                                        currentMealNotificationCalendar.time.time + (hourDiiference * 0.25).toLong()
                                    Log.d("dateLimit", dateLimit.toString())
                                    Log.d("hoy", currentDate.time.toString())
                                    //if current date to suggest
                                    if (currentDate.time < dateLimit.time) {
                                        //we select previous meal
                                        selectedMealNotification =
                                            if ((index - 1) >= 0) filterMealNotifications[index - 1] else filterMealNotifications[index]
                                        break
                                    } else {
                                        //otherwise we select the current meal
                                        selectedMealNotification = currentMealNotification
                                        break
                                    }
                                }
                            }
                            selectedMealNotification
                        }
                        Log.d("mealNotificationselected", mealNotificationUidSelect.toString())
                    } else {
                        // Breakfast is returned when the user has no enabled meals, or when none
                        // of their notifications belongs to an enabled meal.
                        mealNotificationUidSelect = MealNotificationModel(
                            "BREAKFAST",
                            Date(),
                            true
                        )
                    }
                } else {
                    // A custom type uses the same 0–4 mapping as above, with the current Date and
                    // isEnabled true; no notification times are read.
                    when (customMealNotificationType) {
                        0 -> mealNotificationUidSelect = MealNotificationModel(
                            "BREAKFAST",
                            Date(),
                            true
                        )

                        1 -> mealNotificationUidSelect = MealNotificationModel(
                            "MIDMORNING",
                            Date(),
                            true
                        )

                        2 -> mealNotificationUidSelect = MealNotificationModel(
                            "LUNCH",
                            Date(),
                            true
                        )

                        3 -> mealNotificationUidSelect =
                            MealNotificationModel(
                                "MIDAFTERNOON",
                                Date(),
                                true
                            )

                        4 -> mealNotificationUidSelect = MealNotificationModel(
                            "DINNER",
                            Date(),
                            true
                        )

                        else -> throw Failure.InconsistentData()
                    }
                }
            } catch (e: Exception) {
                // The failure is printed and logged, then the hour-based choice replaces it. A bad
                // preference entry therefore still yields a suggestion, provided the user has
                // selected meal types.
                e.printStackTrace()
                Log.e("error", e.toString())
                mealNotificationUidSelect = suggestMealTimeByDefault(user)
            }
            return mealNotificationUidSelect
        }

        /**
         * Returns (lower, upper) calories for the meal named by mealNotification.uid: 0.75 and
         * 1.25 times that meal's targetCalories in today's record. A lunch target of 600 gives
         * (450.0, 750.0). If the uid is null or unknown, or its meal is missing from dailyRecord
         * (the !! throws), a fallback meal is used. That is a newly created meal of the matching
         * type (2 for an unknown uid) when the record has no meals, otherwise a random existing
         * meal.
         */
        fun fetchLowerAndUpperCalories(
            mealNotification: MealNotificationModel?,
            user: User,
            dailyRecord: DailyRecord,
            context: Context
        ): Pair<Double, Double> {
            val meal = try {
                // These breadcrumbs are logged before the lookup, so a later crash report shows
                // the record's meal type ids and the notification that was looked up.
                val crashReporter = CrashReporter.getInstance()
                crashReporter.log("dailyRecordMeals", dailyRecord.mealProgress.meals.map { it.mealTypeModel.id }.toString())
                crashReporter.log("mealNotification",mealNotification.toString())
                crashReporter.log("notifications", mealNotification?.uid.toString())
                crashReporter.log("mealNotificationIsEnabled", mealNotification?.isEnabled.toString())
                // A null mealNotification has a null uid and takes the else branch, which throws
                // into the fallback.
                when (mealNotification?.uid) {
                    "BREAKFAST" -> dailyRecord.mealProgress.meals.findMealOfType(Breakfast::class)!!

                    "MIDMORNING" -> dailyRecord.mealProgress.meals.findMealOfType(MidMorning::class)!!

                    "LUNCH" -> dailyRecord.mealProgress.meals.findMealOfType(Lunch::class)!!

                    "MIDAFTERNOON" -> dailyRecord.mealProgress.meals.findMealOfType(MidAfternoon::class)!!

                    "DINNER" -> dailyRecord.mealProgress.meals.findMealOfType(Dinner::class)!!

                    else -> throw Failure.InconsistentData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("errorFetchLowerAndUpperCalories", e.toString())
                // An empty meal list gets a meal built for the requested type. Otherwise random()
                // picks any existing meal, so the range can come from a different meal than the
                // one requested and can change from one call to the next.
                if (dailyRecord.mealProgress.meals.isEmpty()) {
                    val meal = Meal.createMeal(
                        dailyRecord, when (mealNotification?.uid) {
                            "BREAKFAST" -> 0
                            "MIDMORNING" -> 1
                            "LUNCH" -> 2
                            "MIDAFTERNOON" -> 3
                            "DINNER" -> 4
                            else -> 2
                        }, user, context
                    )
                    meal
                } else {
                    dailyRecord.mealProgress.meals.random()
                }
            } catch (e: Failure) {
                // Repeats the fallback above for Failure. Kotlin tries catch clauses in order, so
                // this one runs only for a Failure that is not an Exception.
                e.printStackTrace()
                Log.e("errorFetchLowerAndUpperCalories", e.toString())
                if (dailyRecord.mealProgress.meals.isEmpty()) {
                    Meal.createMeal(
                        dailyRecord, when (mealNotification?.uid) {
                        "BREAKFAST" -> 0
                        "MIDMORNING" -> 1
                        "LUNCH" -> 2
                        "MIDAFTERNOON" -> 3
                        "DINNER" -> 4
                        else -> 2
                    }, user, context
                    )
                } else {
                    dailyRecord.mealProgress.meals.random()
                }
            }
            // The bounds are computed as Doubles without rounding, and callers truncate them with
            // toInt. A 533 target gives 666.25 and 399.75.
            val upperCalories = meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER
            val lowerCalories = meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER
            return Pair(lowerCalories, upperCalories)
        }

        /**
         * Builds the five main-meal tags in a fixed order (breakfast, lunch, dinner, mid-morning,
         * mid-afternoon) with only the suggested meal's tag enabled. mealNotificationId is passed
         * on as the custom type, so 2 always enables lunch. If the suggestion's uid is null or not
         * one of the five, the list comes back empty.
         */
        fun fetchRecipeTagsByDefault(
            user: User,
            context: Context,
            mealNotificationId: Int? = null
        ): ArrayList<RecipeTagsForRecycler> {
            val mealDefaultSuggest = calculateMealToSuggest(user, mealNotificationId)
            // The list is filled inside apply and then returned.
            return ArrayList<RecipeTagsForRecycler>().apply {
                MealType.fetchMealNameWithSelectedLanguage(context, user, 1)
                MealType.fetchMealNameWithSelectedLanguage(context, user, 3)
                when (mealDefaultSuggest?.uid) {
                    "BREAKFAST" -> {
                        // This order matches the five disabled meal tags that initTagList adds
                        // when recipeTags is not empty, so the meal section lays out the same way
                        // in both branches.
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                                true
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                                false
                            )
                        )
                    }

                    "MIDMORNING" -> {
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                                true
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                                false
                            )
                        )
                    }

                    "LUNCH" -> {
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                                true
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                                false
                            )
                        )
                    }

                    "MIDAFTERNOON" -> {
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                                true
                            )
                        )
                    }

                    "DINNER" -> {
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                                true
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                                false
                            )
                        )
                        add(
                            RecipeTagsForRecycler(
                                "Comidas",
                                ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                                false
                            )
                        )
                    }
                }
            }
        }

        /**
         * Builds a filter around one meal's calorie window: timeDuration is 30 minutes,
         * rangeCalories holds both bounds truncated to Ints, and recipeTags starts as an empty
         * list for the caller to fill. A 600 kcal target gives (450, 750); a 533 target gives
         * (399, 666).
         */
        fun filterDataFactory(
            mealNotification: MealNotificationModel?,
            user: User,
            dailyRecord: DailyRecord,
            context: Context
        ): FilterData {
            val lowerAndUpperCalories = fetchLowerAndUpperCalories(
                mealNotification,
                user,
                dailyRecord,
                context
            )
            return FilterData(
                timeDuration = 30,
                rangeCalories = Pair<Any, Any>(
                    lowerAndUpperCalories.first.toInt(),
                    lowerAndUpperCalories.second.toInt()
                ),
                recipeTags = ArrayList<RecipeTagsForRecycler>()
            ).apply {
                // lowerCalories goes through AppUtils.kcalToKj for users who use kilojoules, and
                // keeps the kcal value otherwise. upperCalories keeps the kcal value. Both are
                // truncated with toInt.
                this.lowerCalories = if(user.usesKilojoules) AppUtils.kcalToKj(lowerAndUpperCalories.first).toInt() else lowerAndUpperCalories.first.toInt()
                this.upperCalories = lowerAndUpperCalories.second.toInt()
            }
        }

        /**
         * Recommended filter: the calorie window of the suggested meal plus only the enabled
         * default tag, so the result holds at most one meal tag. calculateMealToSuggest runs here
         * and again inside fetchRecipeTagsByDefault, both times with the same custom type.
         */
        fun buildFilterRecomended(
            currentDailyRecord: DailyRecord,
            user: User,
            context: Context,
            customMealNotificationType: Int? = null
        ): FilterData {
            val filterData = filterDataFactory(
                calculateMealToSuggest(user, customMealNotificationType),
                user,
                currentDailyRecord,
                context
            )
            // Filtering on isEnabled drops the four disabled meal tags. An empty default list adds
            // nothing.
            filterData.recipeTags.addAll(
                fetchRecipeTagsByDefault(user, context, customMealNotificationType)
                    .filter { it.isEnabled }
            )
            return filterData
        }

        /**
         * Restores a filter from a stored map of string keys. The recipeSelectedFoodUids entry
         * must be a list, since it is cast with a plain as. Tag groups are appended in a fixed
         * order (meal, attribute, special, food preference, flavor, cooking tool), each through
         * addRecipeTags, and null or empty groups are skipped. As a side effect, the user's
         * selectedPlannerFoodToFilter is replaced with a new ArrayList holding the stored food
         * uids.
         */
        fun createFilterFromHashMap(
            documentSnapshot: HashMap<String, Any?>,
            user: User,
            context: Context
        ): FilterData {
            //automatic filters
            val filtersChainRecipeSelectedFoodUids =
                documentSnapshot["recipeSelectedFoodUids"] as List<String>
            // as? Number gives null for a missing or non-numeric entry. That value is dereferenced
            // with !! further down, so a stored filter must contain recipeSelectedMinutes.
            val minutes = documentSnapshot["recipeSelectedMinutes"] as? Number
            // Missing bounds default to 0 and 9999. A value stored as a string such as "450" fails
            // the as? Number cast and counts as missing.
            val rangeCaloriesLowerBound =
                documentSnapshot["recipeSelectedCalorieRangeLowerBound"] as? Number ?: 0
            val rangeCaloriesUpperBound =
                documentSnapshot["recipeSelectedCalorieRangeUpperBound"] as? Number ?:9999
            //mealsFilters
            val recipeSelectedMealFilters =
                documentSnapshot["recipeSelectedMealFilters"] as? List<String>
            //attributeFilters
            val recipeSelectedAttributeFilters =
                documentSnapshot["recipeSelectedAttributeFilters"] as? List<String>
            val recipeSelectedSpecialFilters =
                documentSnapshot["recipeSelectedSpecialFilters"] as? List<String>
            val recipeSelectedFoodPreferenceFilters =
                documentSnapshot["recipeSelectedFoodPreferenceFilters"] as? List<String>
            val recipeSelectedFlavorFilters =
                documentSnapshot["recipeSelectedFlavorFilters"] as? List<String>
            val recipeSelectedCookingToolFilters =
                documentSnapshot["recipeSelectedCookingToolFilters"] as? List<String>
            // All groups are collected into this one list; duplicates across groups are kept.
            val recipeFilters = ArrayList<RecipeTagsForRecycler>()
            //-----ADD FILTER TAGS SELECTED BUILDING LAST STATE-----
            //add meal
            if (recipeSelectedMealFilters != null && recipeSelectedMealFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedMealFilters,
                        context,
                        user
                    )
                )
            //add attribute
            if (recipeSelectedAttributeFilters != null && recipeSelectedAttributeFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedAttributeFilters,
                        context,
                        user
                    )
                )
            //add special dish
            if (recipeSelectedSpecialFilters != null && recipeSelectedSpecialFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedSpecialFilters,
                        context,
                        user
                    )
                )
            //add food preferences
            if (recipeSelectedFoodPreferenceFilters != null && recipeSelectedFoodPreferenceFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedFoodPreferenceFilters,
                        context,
                        user
                    )
                )
            //add flavor
            if (recipeSelectedFlavorFilters != null && recipeSelectedFlavorFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedFlavorFilters,
                        context,
                        user
                    )
                )
            //add cooking tools
            if (recipeSelectedCookingToolFilters != null && recipeSelectedCookingToolFilters.isNotEmpty())
                recipeFilters.addAll(
                    addRecipeTags(
                        recipeSelectedCookingToolFilters,
                        context,
                        user
                    )
                )

            // This runs after all tags are built but before the user is changed, so a missing
            // minutes entry throws and leaves selectedPlannerFoodToFilter as it was. toInt
            // truncates, so 45.9 minutes becomes 45.
            val recipeSelectedMinutes = minutes!!.toInt()
            // Both bounds are truncated toward zero, so 450.8 becomes 450. As in
            // filterDataFactory, the pair holds Ints.
            val (lowerCaloriesFilter, upperCaloriesFilter) =
                rangeCaloriesLowerBound.toInt() to rangeCaloriesUpperBound.toInt()
            // The ArrayList built above becomes recipeTags as is.
            val filterData = FilterData(
                recipeSelectedMinutes,
                Pair(lowerCaloriesFilter, upperCaloriesFilter),
                recipeFilters
            )
            //chain food selected
            user.selectedPlannerFoodToFilter =
                ArrayList(filtersChainRecipeSelectedFoodUids)
            return filterData
        }
    }

    /**
     * Builds the display list for the filter screen, with section titles as Strings between
     * RecipeTagsForRecycler items, so callers must check each element's type. When recipeTags is
     * empty, the meal section comes from fetchRecipeTagsByDefault with the suggested meal enabled;
     * otherwise all five meal tags are disabled. Every other tag is created disabled, and none is
     * taken from recipeTags. With five meal tags the list has 6 titles and 37 tags, 43 elements in
     * all.
     */
    fun initTagList(
        user: User,
        context: Context,
        mealNotificationId: Int? = null
    ): List<Any> {
        val list = ArrayList<Any>()
        list.clear()
        //add meal title
        list.add(context.getString(R.string.meal_title))
        // An empty recipeTags marks a filter with nothing chosen yet, so the suggested meal is
        // pre-selected. If the suggestion has no known uid, the section holds no meal tags and the
        // list shrinks to 38 elements.
        if (recipeTags.isEmpty())
            list.addAll(fetchRecipeTagsByDefault(user, context, mealNotificationId))
        else {
            list.add(
                RecipeTagsForRecycler(
                    "Comidas",
                    ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context),
                    false
                )
            )
            list.add(
                RecipeTagsForRecycler(
                    "Comidas",
                    ResourceUtils.fetchString(R.string.recipe_tag_lunch, context),
                    false
                )
            )
            list.add(
                RecipeTagsForRecycler(
                    "Comidas",
                    ResourceUtils.fetchString(R.string.recipe_tag_dinner, context),
                    false
                )
            )
            list.add(
                RecipeTagsForRecycler(
                    "Comidas",
                    ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context),
                    false
                )
            )
            list.add(
                RecipeTagsForRecycler(
                    "Comidas",
                    ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context),
                    false
                )
            )
        }
        // Pre- and post-workout tags follow the meal tags in both branches and are always
        // disabled.
        list.add(
            RecipeTagsForRecycler(
                "Comidas",
                ResourceUtils.fetchString(R.string.recipe_tag_pre_training, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Comidas",
                ResourceUtils.fetchString(R.string.recipe_tag_post_training, context),
                false
            )
        )
        // Each title String comes just before its group's tags; eight attribute tags follow this
        // one.
        list.add(context.getString(R.string.attributes_title))
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_low_calorie, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_high_in_protein, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_keto, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_low_in_carbs, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_high_in_fiber, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_low_in_sugars, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_low_in_sodium, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Atributos",
                ResourceUtils.fetchString(R.string.recipe_tag_low_in_fats, context),
                false
            )
        )
        //special dish
        list.add(context.getString(R.string.special_dish_title))
        // Special-dish section: nine tags.
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_salad_complete, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_salad_dressing, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_side, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_soups_creams, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_dessert, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_shakes, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_sauces, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_sandwiches, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Especiales",
                ResourceUtils.fetchString(R.string.recipe_tag_tortilla, context),
                false
            )
        )
        //food preferences
        list.add(context.getString(R.string.title_food_pref))
        // Food-preference section: five tags.
        list.add(
            RecipeTagsForRecycler(
                "Preferencias Alimentarias",
                ResourceUtils.fetchString(R.string.recipe_tag_vegan, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Preferencias Alimentarias",
                ResourceUtils.fetchString(R.string.recipe_tag_vegetarian, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Preferencias Alimentarias",
                ResourceUtils.fetchString(R.string.recipe_tag_gluten_free, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Preferencias Alimentarias",
                ResourceUtils.fetchString(R.string.recipe_tag_lactose_free, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Preferencias Alimentarias",
                ResourceUtils.fetchString(R.string.recipe_tag_shellfish, context),
                false
            )
        )
        //flavor
        list.add(context.getString(R.string.title_flavor))
        // Flavor section: three tags, grouped under "Sabores".
        list.add(
            RecipeTagsForRecycler(
                "Sabores",
                ResourceUtils.fetchString(R.string.recipe_tag_sweet, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Sabores",
                ResourceUtils.fetchString(R.string.recipe_tag_salty, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Sabores",
                ResourceUtils.fetchString(R.string.recipe_tag_spicy, context),
                false
            )
        )
        //cooking tools
        list.add(context.getString(R.string.recipe_tag_tools_title))
        // Cooking-tool section: five tags, ending the list.
        list.add(
            RecipeTagsForRecycler(
                "Herramientas",
                ResourceUtils.fetchString(R.string.recipe_tag_stove, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Herramientas",
                ResourceUtils.fetchString(R.string.recipe_tag_microwave, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Herramientas",
                ResourceUtils.fetchString(R.string.recipe_tag_oven, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Herramientas",
                ResourceUtils.fetchString(R.string.recipe_tag_airfryer, context),
                false
            )
        )
        list.add(
            RecipeTagsForRecycler(
                "Herramientas",
                ResourceUtils.fetchString(R.string.recipe_tag_no_cooking, context),
                false
            )
        )
        return list
    }

    /**
     * Header text built from the enabled main-meal tags. More than one gives the generic meal
     * text. None falls back to the suggested meal's title from fetchTitleInRecipe, or the generic
     * text if there is no suggestion. Exactly one gives "<label> <meal text>", e.g. the lunch
     * label followed by the meal word. Pre- and post-workout tags are not counted.
     */
    fun fetchTitleHeader(user: User, context: Context): String {
        val countFilterSelected = fetchNumberOfMealsSelectedInFilter(context,user)
        when {
            countFilterSelected.size > 1 -> return context.getString(R.string.text_meal)
            countFilterSelected.isEmpty() -> {
                // Called without a custom type, so the title follows the notification-based
                // suggestion for the current time.
                val calculatedMealToSuggest = FilterData.calculateMealToSuggest(user)
                return calculatedMealToSuggest?.fetchTitleInRecipe(context, user)
                    ?: context.getString(R.string.text_meal)
            }

            else -> return "${countFilterSelected.first().itemName} ${context.getString(R.string.text_meal)}"
        }
    }

    /**
     * Turns kcal bounds into display strings. When energyUnit is exactly "kj", both bounds go
     * through AppUtils.kcalToKj and roundToInt; any other unit keeps the kcal numbers as text.
     * preferences must be non-null because of the !!. Despite the Pair<Any, Any> type, both
     * elements are Strings.
     */
    private fun convertLowerAndUpperCaloriesToKg(
        user: User,
        lowerCalories: Int,
        upperCalories: Int
    ): Pair<Any, Any> {
        return when (user.preferences!!.metricPreferences.energyUnit) {
            "kj" -> Pair<Any, Any>(
                AppUtils.kcalToKj(lowerCalories).roundToInt().toString(),
                AppUtils.kcalToKj(upperCalories).roundToInt().toString()
            )

            else -> Pair<Any, Any>(lowerCalories.toString(), upperCalories.toString())
        }
    }

    // Title of the suggested meal plus its labels: name, calorie range and preparation time
    fun fetchLabelsDefault(
        user: User,
        dailyRecord: DailyRecord,
        context: Context
    ): Pair<String, ArrayList<String>> {
        // labels ends with three entries (meal label, calorie range, time hint) only when one of
        // the branches below matches.
        val labels = ArrayList<String>()
        val mealNotification = calculateMealToSuggest(user)
        val title: String
        // Each branch needs both the suggested uid and a meal of that type in today's record. If
        // the record lacks that meal, the method returns an empty title and no labels rather than
        // picking another meal. A breakfast target of 600 in kcal gives the breakfast label, "450
        // - 750 <unit>" and "< 30 min".
        if (mealNotification?.uid == "BREAKFAST" && dailyRecord.mealProgress.meals.findMealOfType(Breakfast::class) != null) {
            title = "${ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context)} ${context.getString(R.string.text_meal)}"
            // findMealOfType is called a second time here. The same lookup in the branch condition
            // already returned non-null, which is what keeps the !! from throwing.
            val meal = dailyRecord.mealProgress.meals.findMealOfType(Breakfast::class)!!
            val upperCaloriesLimit = (meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER).toInt()
            val caloriesRange = convertLowerAndUpperCaloriesToKg(
                user,
                (meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER).toInt(),
                upperCaloriesLimit
            )
            labels.add(ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context))
            // The unit suffix comes from fetchUnitOfCalorieToShow, so both the numbers and the
            // suffix depend on the user's metric preferences.
            labels.add("${caloriesRange.first} - ${caloriesRange.second} ${user.preferences!!.metricPreferences.fetchUnitOfCalorieToShow()}")
            labels.add("< 30 min")
        } else if (mealNotification?.uid == "MIDMORNING" && dailyRecord.mealProgress.meals.findMealOfType(MidMorning::class) != null) {
            title = "${ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context)} ${context.getString(R.string.text_meal)}"
            val meal = dailyRecord.mealProgress.meals.findMealOfType(MidMorning::class)!!
            val upperCaloriesLimit = (meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER).toInt()
            val caloriesRange = convertLowerAndUpperCaloriesToKg(
                user,
                (meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER).toInt(),
                upperCaloriesLimit
            )
            labels.add(ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context))
            labels.add("${caloriesRange.first} - ${caloriesRange.second} ${user.preferences!!.metricPreferences.fetchUnitOfCalorieToShow()}")
            labels.add("< 30 min")
        } else if (mealNotification?.uid == "LUNCH" && dailyRecord.mealProgress.meals.findMealOfType(Lunch::class) != null) {
            title = "${ResourceUtils.fetchString(R.string.recipe_tag_lunch, context)} ${context.getString(R.string.text_meal)}"
            val meal = dailyRecord.mealProgress.meals.findMealOfType(Lunch::class)!!
            val upperCaloriesLimit = (meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER).toInt()
            val caloriesRange = convertLowerAndUpperCaloriesToKg(
                user,
                (meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER).toInt(),
                upperCaloriesLimit
            )
            labels.add(ResourceUtils.fetchString(R.string.recipe_tag_lunch, context))
            labels.add("${caloriesRange.first} - ${caloriesRange.second} ${user.preferences!!.metricPreferences.fetchUnitOfCalorieToShow()}")
            // Lunch is the only meal given a 45-minute hint. The others show 30 minutes, the same
            // value filterDataFactory stores in timeDuration.
            labels.add("< 45 min")
        } else if (mealNotification?.uid == "MIDAFTERNOON" && dailyRecord.mealProgress.meals.findMealOfType(MidAfternoon::class) != null) {
            title = "${ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context)} ${context.getString(R.string.text_meal)}"
            val meal = dailyRecord.mealProgress.meals.findMealOfType(MidAfternoon::class)!!
            val upperCaloriesLimit = (meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER).toInt()
            val caloriesRange = convertLowerAndUpperCaloriesToKg(
                user,
                (meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER).toInt(),
                upperCaloriesLimit
            )
            labels.add(ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context))
            labels.add("${caloriesRange.first} - ${caloriesRange.second} ${user.preferences!!.metricPreferences.fetchUnitOfCalorieToShow()}")
            labels.add("< 30 min")
        } else if (mealNotification?.uid == "DINNER" && dailyRecord.mealProgress.meals.findMealOfType(Dinner::class) != null) {
            title = "${ResourceUtils.fetchString(R.string.recipe_tag_dinner, context)} ${context.getString(R.string.text_meal)}"
            val meal = dailyRecord.mealProgress.meals.findMealOfType(Dinner::class)!!
            val upperCaloriesLimit = (meal.targetCalories * UPPER_LIMIT_CALORIES_FILTER).toInt()
            val caloriesRange = convertLowerAndUpperCaloriesToKg(
                user,
                (meal.targetCalories * LOWER_LIMIT_CALORIES_FILTER).toInt(),
                upperCaloriesLimit
            )
            labels.add(ResourceUtils.fetchString(R.string.recipe_tag_dinner, context))
            labels.add("${caloriesRange.first} - ${caloriesRange.second} ${user.preferences!!.metricPreferences.fetchUnitOfCalorieToShow()}")
            labels.add("< 30 min")
        } else {
            // No matching meal: the title is empty and labels stays empty.
            title = ""
        }
        return Pair(title, labels)
    }

    /**
     * Returns the enabled meal tags, renamed to request keys. Each tag passes through
     * CloneUtils.deepCopy and then copy(), and the rename in onEach acts on those copies rather
     * than on the elements of recipeTags. Labels are matched by exact text, so the localized lunch
     * label becomes "lunch". Keys only round-trip with addRecipeTags when both read the strings in
     * the same language.
     */
    fun fetchMealsSelectedToRequest(context: Context,user: User): List<RecipeTagsForRecycler> {
        MealType.fetchMealNameWithSelectedLanguage(context, user, 1)
        MealType.fetchMealNameWithSelectedLanguage(context, user, 3)
        val labelBreakfast = ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context)
        val labelLunch = ResourceUtils.fetchString(R.string.recipe_tag_lunch, context)
        val labelMidMorning = ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context)
        val labelMidAfternoon = ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context)
        val labelDinner = ResourceUtils.fetchString(R.string.recipe_tag_dinner, context)
        val labelPreWorkout = ResourceUtils.fetchString(R.string.recipe_tag_pre_training, context)
        val labelPostWorkout = ResourceUtils.fetchString(R.string.recipe_tag_post_training, context)
        // fetchMeals(context) decides which labels count as meals; a tag whose label is not in
        // that list is dropped even if enabled.
        return this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchMeals(context).contains(it.itemName)
        }.map { it.copy() }.onEach {
            // A when with no else leaves labels it does not list unchanged.
            when (it.itemName) {
                labelBreakfast -> it.itemName = "breakfast"
                labelLunch -> it.itemName = "lunch"
                labelMidMorning -> it.itemName = "midMorning"
                labelMidAfternoon -> it.itemName = "midAfternoon"
                labelDinner -> it.itemName = "dinner"
                labelPreWorkout -> it.itemName = "preWorkout"
                labelPostWorkout -> it.itemName = "postWorkout"
            }
        }
    }

    /**
     * Returns the original enabled tags whose label is one of the five main meals, without
     * copying. Pre- and post-workout are excluded. fetchTitleHeader depends on the size of this
     * list.
     */
    fun fetchNumberOfMealsSelectedInFilter(context: Context, user: User): List<RecipeTagsForRecycler> {
        MealType.fetchMealNameWithSelectedLanguage(context, user, 1)
        MealType.fetchMealNameWithSelectedLanguage(context, user, 3)
        val labelBreakfast = ResourceUtils.fetchString(R.string.recipe_tag_breakfast, context)
        val labelLunch = ResourceUtils.fetchString(R.string.recipe_tag_lunch, context)
        val labelDinner = ResourceUtils.fetchString(R.string.recipe_tag_dinner, context)
        val labelMidMorning = ResourceUtils.fetchString(R.string.recipe_tag_mid_morning, context)
        val labelMidAfternoon = ResourceUtils.fetchString(R.string.recipe_tag_mid_afternoon, context)
        return this.recipeTags.filter {
            (it.isEnabled && (it.itemName == labelBreakfast || it.itemName == labelLunch || it.itemName == labelDinner || it.itemName == labelMidMorning || it.itemName == labelMidAfternoon))
        }
    }

    /**
     * Same copy, filter and rename steps for food preferences. Enabled tags that fetchPreferences
     * recognises are passed through deepCopy and renamed to keys such as "glutenFree".
     */
    fun fetchPreferencesSelectedToRequest(context: Context): List<RecipeTagsForRecycler> {
        val labelVegan = ResourceUtils.fetchString(R.string.recipe_tag_vegan, context)
        val labelVegetarian = ResourceUtils.fetchString(R.string.recipe_tag_vegetarian, context)
        val labelGlutenFree = ResourceUtils.fetchString(R.string.recipe_tag_gluten_free, context)
        val labelLactoseFree = ResourceUtils.fetchString(R.string.recipe_tag_lactose_free, context)
        val labelShellfishFree = ResourceUtils.fetchString(R.string.recipe_tag_shellfish, context)
        return this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchPreferences(context).contains(it.itemName)
        }.onEach {
            when (it.itemName) {
                labelVegan -> it.itemName = "vegan"
                labelVegetarian -> it.itemName = "vegetarian"
                labelGlutenFree -> it.itemName = "glutenFree"
                labelLactoseFree -> it.itemName = "lactoseFree"
                labelShellfishFree -> it.itemName = "shellfishFree"
            }
        }
    }

    /**
     * Same steps for special dishes. labelSideSalad and labelSaladSide both become "saladSide". A
     * when takes its first matching branch, so if two of these labels have the same text, the
     * earlier branch decides the key.
     */
    fun fetchSpecialsSelectedToRequest(context: Context): List<RecipeTagsForRecycler> {
        val labelSaladComplete = ResourceUtils.fetchString(R.string.recipe_tag_salad_complete, context)
        val labelSideSalad = ResourceUtils.fetchString(2132021928, context)
        val labelSaladDressing = ResourceUtils.fetchString(R.string.recipe_tag_salad_dressing, context)
        val labelSaladSide = ResourceUtils.fetchString(R.string.recipe_tag_side, context)
        val labelSoupsAndCreams = ResourceUtils.fetchString(R.string.recipe_tag_soups_creams, context)
        val labelDessert = ResourceUtils.fetchString(R.string.recipe_tag_dessert, context)
        val labelShake = ResourceUtils.fetchString(R.string.recipe_tag_shakes, context)
        val labelSauces = ResourceUtils.fetchString(R.string.recipe_tag_sauces, context)
        val labelSandwich = ResourceUtils.fetchString(R.string.recipe_tag_sandwiches, context)
        val labelTortilla = ResourceUtils.fetchString(R.string.recipe_tag_tortilla, context)
        return ArrayList(this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchSpecials(context).contains(it.itemName)
        })
            .onEach {
                when (it.itemName) {
                    labelSaladComplete -> it.itemName = "saladComplete"
                    labelSideSalad -> it.itemName = "saladSide"
                    labelSaladDressing -> it.itemName = "saladDressing"
                    labelSaladSide -> it.itemName = "saladSide"
                    labelSoupsAndCreams -> it.itemName = "soupsAndCreams"
                    labelSandwich -> it.itemName = "sandwich"
                    labelTortilla -> it.itemName = "tortilla"
                    labelShake -> it.itemName = "shake"
                    labelSauces -> it.itemName = "saucesAndDressings"
                    labelDessert -> it.itemName = "dessert"
                }
            }
    }

    /**
     * Flavor version: enabled sweet, salty and spicy tags become "sweet", "salty" and "spicy".
     */
    fun fetchFlavorSelectedToRequest(context: Context): List<RecipeTagsForRecycler> {
        val labelSweet = ResourceUtils.fetchString(R.string.recipe_tag_sweet, context)
        val labelSalty = ResourceUtils.fetchString(R.string.recipe_tag_salty, context)
        val labelSpicy = ResourceUtils.fetchString(R.string.recipe_tag_spicy, context)
        return this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchFlavors(context).contains(it.itemName)
        }.onEach {
            when (it.itemName) {
                labelSweet -> it.itemName = "sweet"
                labelSalty -> it.itemName = "salty"
                labelSpicy -> it.itemName = "spicy"
            }
        }
    }

    /**
     * Attribute version. labelLowCalorie and labelLowCalorieAlternative both map to "lowCalorie",
     * so either label text yields the same key. Like the meal version, it applies copy() after
     * deepCopy before renaming.
     */
    fun fetchAttributesSelectedToRequest(context: Context): List<RecipeTagsForRecycler> {
        val labelLowCalorie = ResourceUtils.fetchString(R.string.recipe_tag_low_calorie, context)
        val labelLowCalorieAlternative = ResourceUtils.fetchString(2132021920, context)
        val labelHighInProtein = ResourceUtils.fetchString(R.string.recipe_tag_high_in_protein, context)
        val labelKeto = ResourceUtils.fetchString(R.string.recipe_tag_keto, context)
        val labelLowInCarbs = ResourceUtils.fetchString(R.string.recipe_tag_low_in_carbs, context)
        val labelHighInFiber = ResourceUtils.fetchString(R.string.recipe_tag_high_in_fiber, context)
        val labelLowInSugars = ResourceUtils.fetchString(R.string.recipe_tag_low_in_sugars, context)
        val labelSodium = ResourceUtils.fetchString(R.string.recipe_tag_low_in_sodium, context)
        val labelLowFat = ResourceUtils.fetchString(R.string.recipe_tag_low_in_fats, context)
        return this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchAttributes(context).contains(it.itemName)
        }.map { it.copy() }.onEach {
            when (it.itemName) {
                labelLowCalorie, labelLowCalorieAlternative -> it.itemName = "lowCalorie"
                labelLowInCarbs -> it.itemName = "lowInCarbs"
                labelKeto -> it.itemName = "keto"
                labelLowFat -> it.itemName = "lowInFat"
                labelSodium -> it.itemName = "lowInSodium"
                labelLowInSugars -> it.itemName = "lowInSugars"
                labelHighInProtein -> it.itemName = "highInProtein"
                labelHighInFiber -> it.itemName = "highInFiber"
            }
        }
    }

    /**
     * Cooking-tool version: the stove, microwave, oven, air fryer and no-cooking labels become
     * their keys; unlisted labels stay localized.
     */
    fun fetchToolsSelectedToRequest(context: Context): List<RecipeTagsForRecycler> {
        val labelStove = ResourceUtils.fetchString(R.string.recipe_tag_stove, context)
        val labelMicrowave = ResourceUtils.fetchString(R.string.recipe_tag_microwave, context)
        val labelOven = ResourceUtils.fetchString(R.string.recipe_tag_oven, context)
        val labelAirFryer = ResourceUtils.fetchString(R.string.recipe_tag_airfryer, context)
        val labelNoCooking = ResourceUtils.fetchString(R.string.recipe_tag_no_cooking, context)
        return this.recipeTags.map { CloneUtils.deepCopy(it) }.filter {
            it.isEnabled && it.fetchTools(context).contains(it.itemName)
        }.onEach {
            when (it.itemName) {
                labelAirFryer -> it.itemName = "airfryer"
                labelStove -> it.itemName = "stove"
                labelMicrowave -> it.itemName = "microwave"
                labelNoCooking -> it.itemName = "noCooking"
                labelOven -> it.itemName = "oven"
            }
        }
    }

    /**
     * Returns recipeTags.size + 2, e.g. 5 for three tags.
     */
    fun totalItems(): Int = this.recipeTags.size + 2

    /**
     * Equality covers only the three constructor properties. The javaClass check makes an instance
     * of a subclass unequal to a plain FilterData. rangeCalories is compared element by element,
     * so (450, 750) as Ints does not equal ("450", "750") or (450.0, 750.0).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FilterData
        if (timeDuration != other.timeDuration) return false
        if (rangeCalories != other.rangeCalories) return false
        if (recipeTags != other.recipeTags) return false
        return true
    }

    /**
     * Combines the same three properties that equals compares, so equal filters hash alike.
     * Changing recipeTags changes the hash, which matters for a filter kept in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = timeDuration
        result = 31 * result + rangeCalories.hashCode()
        result = 31 * result + recipeTags.hashCode()
        return result
    }

    /**
     * Prints only the constructor properties; lowerCalories and upperCalories are left out.
     */
    override fun toString(): String {
        return "FilterData(timeDuration=$timeDuration, rangeCalories=$rangeCalories, recipeTags=$recipeTags)"
    }

}
