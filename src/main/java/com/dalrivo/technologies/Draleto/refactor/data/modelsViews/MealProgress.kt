/*
 * Holds one day's nutrition targets and logged meals, and derives from those meals what has been
 * eaten so far. The progress getters walk the meals' item lists, count only items flagged as
 * eaten, and rescale each eaten recipe by its servings before reading its label. Nothing is
 * cached, so every read recomputes from the current meals. Display getters read the signed-in
 * user's preferences from UserSession to switch calories to kJ or carbs to net carbs.
 * recalculateMacros picks a macro split formula by distribution name and writes the result back
 * into the user's preferences, while toModel, toImmutablePlan and toImmutableProgressTrack copy
 * the state into storage and UI forms.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import nutrition.cards.NutrientTargets

import countries.CountryCodes

import app.healthconnect.UserSession

import android.content.Context

import app.plan.banner.MealProgressPlanImmutable

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.MealProgressImmutableProgressTrack

import java.io.Serializable

import kotlin.math.max
import kotlin.math.min

import kotlin.math.roundToInt

/**
 * The targets, flags and meals are constructor properties, so the generated copy() and componentN
 * functions cover them. The equals and hashCode overrides below replace the generated ones, so
 * fields such as fixedStatus, the notification flags, nutrientsProgress and nutritionScore have no
 * effect on equality.
 */
data class MealProgress(
    var targetCalories: Double,
    var targetProteins:   Double,
    var targetCarbs:      Double,
    var targetFats:       Double,
    var targetFiber:      Double?,
    var targetSugars:     Double?,
    var targetSodium:     Double?,
    var targetSalt:       Double?,
    var targetSaturatedFats: Double?,
    var targetTransFat:       Double?,
    var targetAddedSugars:    Double?,
    var consumedCalories: Double,
    var isCompletedDayEventLogged: Boolean = false ,
    var meals: ArrayList<Meal>,

    var fixedStatus : Int?,
    var didShowLoggedDayStreakNotification: Boolean?,
    var didShowPerfectDayStreakNotification: Boolean?,
    var isLoggedDayEventLogged: Boolean?,
    var isLoggedDayOutOfRangeEventLogged: Boolean?,

    val nutrientsProgress: NutrientsProgress?,
    val nutritionScore: NutritionScore?,
    /** The day's nutrient targets as last uploaded with the record; not kept locally. */
    @Transient
    val nutrientsTarget: NutrientTargets? = null
) : Serializable {


    /**
     * This is set after construction and is not a constructor parameter, so copy() does not carry
     * it over. Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    companion object {
        /**
         * Every argument has a default, so create() with no arguments yields an empty day with
         * zero targets and no optional targets. The meals default is evaluated on each call, so
         * each result gets its own new list. nutrientsTarget cannot be passed here and always
         * starts as null.
         */
        fun create(
            targetCalories: Double        = 0.0,
            targetProteins: Double        = 0.0,
            targetCarbs: Double           = 0.0,
            targetFats: Double            = 0.0,
            targetFiber: Double?          = null,
            targetSugars: Double?         = null,
            targetSodium: Double?         = null,
            targetSalt: Double?           = null,
            targetSaturatedFats: Double?  = null,
            targetTransFat: Double?       = null,
            targetAddedSugars: Double?    = null,
            consumedCalories: Double      = 0.0,
            isCompletedDayEventLogged: Boolean = false,
            meals: ArrayList<Meal>        = ArrayList(),
            fixedStatus: Int?             = null,
            didShowLoggedDayStreakNotification: Boolean? = null,
            didShowPerfectDayStreakNotification: Boolean? = null,
            isLoggedDayEventLogged: Boolean? = null,
            isLoggedDayOutOfRangeEventLogged: Boolean? = null,
            nutrientsProgress: NutrientsProgress? = null,
            nutritionScore: NutritionScore?       = null
        ): MealProgress = MealProgress(
                targetCalories = targetCalories,
                targetProteins = targetProteins,
                targetCarbs = targetCarbs,
                targetFats = targetFats,
                targetFiber = targetFiber,
                targetSugars = targetSugars,
                targetSodium = targetSodium,
                targetSalt = targetSalt,
                targetSaturatedFats = targetSaturatedFats,
                targetTransFat = targetTransFat,
                targetAddedSugars = targetAddedSugars,
                consumedCalories = consumedCalories,
                isCompletedDayEventLogged = isCompletedDayEventLogged,
                meals = meals,
                fixedStatus = fixedStatus,
                didShowLoggedDayStreakNotification = didShowLoggedDayStreakNotification,
                didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification,
                isLoggedDayEventLogged = isLoggedDayEventLogged,
                isLoggedDayOutOfRangeEventLogged = isLoggedDayOutOfRangeEventLogged,
                nutrientsProgress = nutrientsProgress,
                nutritionScore = nutritionScore
            )
    }




    /**
     * The hash uses only stored fields, and all of them are also compared by equals, so equal
     * instances always hash alike. The hash changes whenever a target, consumedCalories or the
     * meals list changes.
     */
    override fun hashCode(): Int {
        var result = targetCalories.hashCode()
        result = 31 * result + targetProteins.hashCode()
        result = 31 * result + targetCarbs.hashCode()
        result = 31 * result + targetFats.hashCode()
        result = 31 * result + consumedCalories.hashCode()
        result = 31 * result + meals.hashCode()
        return result
    }

    // Equality covers the targets, consumed calories, the meals and the computed macro progress
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MealProgress

        if (targetCalories != other.targetCalories) return false
        if (targetProteins != other.targetProteins) return false
        if (targetCarbs != other.targetCarbs) return false
        if (targetFats != other.targetFats) return false
        if (consumedCalories != other.consumedCalories) return false
        if (meals != other.meals) return false
        // Each of these four calls rebuilds a total from the meals of both instances, so one
        // equals call walks both days' items eight times.
        if (progressCalories != other.progressCalories) return false
        if (progressProteins != other.progressProteins) return false
        if (progressCarbs != other.progressCarbs) return false
        if (progressFats != other.progressFats) return false

        return true
    }



    /**
     * When there is no user, no preferences or no metric preference, the value stays in kcal; kJ
     * is used only when isKj() is exactly true.
     */
    val consumedCaloriesSelectedMetric: Double
        get() = if ( UserSession.user?.preferences?.metricPreferences?.isKj() == true ) AppUtils.kcalToKj( consumedCalories ) else consumedCalories


    val targetCaloriesWithSelectedMetric: Double
        get() = if ( UserSession.user?.preferences?.metricPreferences?.isKj() == true )  AppUtils.kcalToKj( targetCalories ) else targetCalories


    /**
     * Only the kJ branch is rounded to a whole number. The kcal branch returns the raw sum of the
     * meals' totalCalories.
     */
    val totalMealCaloriesWithSelectedMetric: Double
        get() = if ( UserSession.user?.preferences?.metricPreferences?.isKj() == true )  AppUtils.kcalToKj( totalMealCalories ).roundToInt().toDouble() else totalMealCalories


    val progressCaloriesWithSelectedMetric: Double
        get() = if ( UserSession.user?.preferences?.metricPreferences?.isKj() == true )  AppUtils.kcalToKj( progressCalories ) else progressCalories


    /**
     * Sums proteins over the eaten entries of all four item lists in every meal. Entries that are
     * not eaten, and labels that lack a value, add nothing, so an empty day gives 0.0.
     */
    val progressProteins: Double
        get()  {
            var total = 0.0

            meals.forEach { meal ->
                for (food in meal.foods) {
                    if (food.isEaten) total += food?.fetchNutritionLabelCalculated()?.proteins ?: 0.0
                }
                for (recipe in meal.recipes) {
                    if (recipe.isEaten) {
                        // A recipe's label is computed from the foods after they are rescaled by
                        // the recipe serving and number of servings, not from the recipe's stored
                        // foods.
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += recipe?.fetchNutritionLabelCalculated( newFoods )?.proteins ?: 0.0
                    }
                }

                // Quick items have no label, so their own proteins field is added directly, with
                // null counting as 0.
                for (item in meal.quickItems) {
                    if (item.isEaten) total += item.proteins ?: 0.0
                }

                for (food in meal.plannerFoods) {
                    if (food.isEaten) total += food.fetchNutritionLabelCalculated()?.proteins ?: 0.0
                }
            }

            return total
        }

    val progressCarbs: Double
        get() {
            var total = 0.0

            meals.forEach { meal ->
                for (food in meal.foods) {
                    if (food.isEaten) total += food?.fetchNutritionLabelCalculated()?.carbs ?: 0.0
                }
                for (recipe in meal.recipes) {
                    if (recipe.isEaten) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += recipe?.fetchNutritionLabelCalculated( newFoods )?.carbs ?: 0.0
                    }
                }

                for (item in meal.quickItems) {
                    if (item.isEaten) total += item.carbs ?: 0.0
                }

                for (food in meal.plannerFoods) {
                    if (food.isEaten) total += food?.fetchNutritionLabelCalculated()?.carbs ?: 0.0
                }
            }

            return total
        }

    /**
     * Net carbs are computed per item as carbs minus fiber, floored at zero before summing. For
     * example, carbs 20 with fiber 25 adds 0 rather than -5, so one high-fiber item cannot cancel
     * carbs from another.
     */
    val progressNetCarbs: Double
        get()  {
            var total = 0.0

            meals.forEach { meal ->
                for (food in meal.foods) {
                    if (food.isEaten) {
                        total += max(( food?.fetchNutritionLabelCalculated()?.carbs ?: 0.0  ) - ( food.fetchNutritionLabelCalculated()?.fiber ?: 0.0 ), 0.0)
                    }
                }
                for (recipe in meal.recipes) {
                    if (recipe.isEaten) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += max( ( recipe?.fetchNutritionLabelCalculated(newFoods)?.carbs ?: 0.0 ) - ( recipe.fetchNutritionLabelCalculated(newFoods)?.fiber ?: 0.0 ), 0.0)
                    }
                }

                for (item in meal.quickItems) {
                    // Quick items carry no fiber here, so their full carbs count as net carbs.
                    if (item.isEaten) total += item.carbs?.toDouble() ?: 0.0
                }

                for (food in meal.plannerFoods) {
                    if (food.isEaten) {
                        total += max( ( food?.fetchNutritionLabelCalculated()?.carbs ?: 0.0 ) - ( food.fetchNutritionLabelCalculated()?.fiber ?: 0.0 ), 0.0)
                    }
                }
            }

            return total
        }

    /**
     * The string "Keto" switches to net carbs; any other value, including null, uses total carbs.
     * No unit conversion happens in this getter.
     */
    val progressCarbsWithSelectedMetric: Double
        get() {
            val macrosDistributionType = UserSession.user?.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
            return when (macrosDistributionType) {
                "Keto" -> progressNetCarbs
                else -> progressCarbs
            }
        }


    val progressFats: Double
        get() {
            var total = 0.0

            meals.forEach { meal ->
                for (food in meal.foods) {
                    if (food.isEaten) total += food?.fetchNutritionLabelCalculated()?.fats ?: 0.0
                }
                for (recipe in meal.recipes) {
                    if (recipe.isEaten) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += recipe?.fetchNutritionLabelCalculated( newFoods )?.fats ?: 0.0
                    }
                }

                for (item in meal.quickItems) {
                    if (item.isEaten) total += item.fats ?: 0.0
                }

                for (food in meal.plannerFoods) {
                    if (food.isEaten) total += food?.fetchNutritionLabelCalculated()?.fats ?: 0.0
                }
            }

            return total
        }

    /**
     * Unlike the progress getters, this sums each meal's own totalCalories and applies no isEaten
     * filter in this class.
     */
    val totalMealCalories: Double
        get() {
            var total = 0.0
            for (meal in this.meals) {
                total += meal.totalCalories
            }
            return total
        }


    val totalMealproteins: Double
        get() {
            var total = 0.0
            for (meal in this.meals) {
                total += meal.totalProteins
            }

            return total
        }

    /**
     * This follows the same "Keto" switch as progressCarbsWithSelectedMetric, but reads each
     * meal's totalNetCarbs or totalCarbs.
     */
    val totalMealCarbsWithSelectedMetric: Double
        get() {
            val macrosDistributionType = UserSession.user?.preferences?.caloriesAndMacrosPreference?.macrosDistributionType

            var total = 0.0


            if (  macrosDistributionType ==  "Keto" ) {
                for (meal in this.meals) total += meal.totalNetCarbs
             }
            else  {
                for (meal in this.meals) total += meal.totalCarbs
            }

            return total
        }

    val totalMealFats: Double
        get() {
            var total = 0.0

            for (meal in this.meals) total += meal.totalFats

            return total
        }

    /**
     * Counts every entry returned by each meal's fetchMealItems, flattened across all meals.
     */
    val numberOfMealsItems: Int
        get() = meals.flatMap { it.fetchMealItems() }.size

    /**
     * Plain Double division is used, so a zero target yields Infinity, or NaN when progress is
     * also zero. For example, 60 g eaten against a 120 g target gives 50.0.
     */
    val proteinProgressPercentage: Double
        get() = (progressProteins / targetProteins) * 100

    val fatsProgressPercentage: Double
        get() = (progressFats / targetFats) * 100

    /**
     * The context parameter is not read. Only the exact string "Keto" selects net carbs; the empty
     * default takes the total-carbs branch. For example, 30 g of net carbs against a 150 g target
     * gives 20.0.
     */
    fun fetchCarbsProgressPercentage(macrosDistribution: String = "" , context:Context) : Double = if  (macrosDistribution == "Keto") (progressNetCarbs / targetCarbs) * 100
    else (progressCarbs /  targetCarbs) * 100


    val caloriesProgressPercentage: Double
       get() =  (progressCalories / targetCalories) * 100

    /**
     * The lower bound is 90% of the target, so a 2000 target gives 1800. A zero target returns
     * 9999, which together with the -1 maximum leaves an empty range.
     */
    val caloriesMinRange: Double
        get() {
            if ( targetCalories == 0.0 ) return 9999.0
            return (targetCalories * 0.90)
        }

    /**
     * The upper bound is 110% of the target, so a 2000 target gives 2200. A zero target returns
     * -1, which is below the 9999 minimum.
     */
    val   caloriesMaxRange: Double
        get() {
            if ( targetCalories == 0.0 ) return -1.0
            return (targetCalories * 1.10)
        }

    /**
     * Fiber is summed only from planner foods, foods and recipes; quick items add nothing here.
     * Nulls count as 0.
     */
    val progressFibers: Double
        get() {
            var total = 0.0

            meals.forEach { meal ->
                for (food in meal.plannerFoods) {
                    if ( food.isEaten ) total += food?.fetchNutritionLabelCalculated()?.fiber ?: 0.0
                }
                for (food in meal.foods) {
                    if ( food.isEaten ) total += food?.fetchNutritionLabelCalculated()?.fiber ?: 0.0
                }
                for (recipe in meal.recipes) {
                    if   ( recipe.isEaten ) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += recipe?.fetchNutritionLabelCalculated( newFoods )?.fiber ?: 0.0
                    }
                }

            }
            return total
        }

    /**
     * Uses the same three lists as progressFibers, and quick items are not included.
     */
    val progressSugar: Double
        get() {

            var progressSugar : Double = 0.0

            for (meal in meals)     {
                for ( food in  meal.plannerFoods ) {
                    if ( food.isEaten ) {
                        progressSugar +=  food?.fetchNutritionLabelCalculated()?.sugars ?: 0.0
                    }
                }

                for ( food in  meal.foods ) {
                    if ( food.isEaten ) {
                        progressSugar +=  food?.fetchNutritionLabelCalculated()?.sugars ?: 0.0
                    }
                }

                for ( recipe in  meal.recipes ) {
                    if ( recipe.isEaten ) {
                        val newFoods =  recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        progressSugar +=  recipe?.fetchNutritionLabelCalculated( newFoods )?.sugars ?: 0.0
                    }
                }
            }

            return progressSugar
        }

    /**
     * Each level iterates a snapshot made by toList(), so the loop reads a copy of each list
     * rather than the live list.
     */
    val progressSodium: Double
        get() {

            var progressSodium : Double = 0.0

            for (meal in meals.toList())     {
                for ( food in  meal.plannerFoods.toList() ) {
                    if ( food.isEaten ) {
                        progressSodium +=  food?.fetchNutritionLabelCalculated()?.sodium ?: 0.0
                    }
                }

                for ( food in  meal.foods.toList() ) {
                    if ( food.isEaten ) {
                        progressSodium +=  food?.fetchNutritionLabelCalculated()?.sodium ?: 0.0
                    }
                }

                for ( recipe in  meal.recipes.toList() ) {
                    if ( recipe.isEaten ) {
                        val newFoods =  recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        progressSodium +=  recipe?.fetchNutritionLabelCalculated( newFoods )?.sodium ?: 0.0
                    }
                }
            }

            return progressSodium
        }

    val progressSalt: Double
        get() {
            var progressSalt: Double = 0.0

            for (meal in meals.toList())     {
                for ( food in  meal.plannerFoods.toList() ) {
                    if ( food.isEaten ) {
                        progressSalt +=  food?.fetchNutritionLabelCalculated()?.salt ?: 0.0
                    }
                }

                for ( food in  meal.foods.toList() ) {
                    if ( food.isEaten ) {
                        progressSalt +=  food?.fetchNutritionLabelCalculated()?.salt ?: 0.0
                    }
                }

                for ( recipe in  meal.recipes.toList() ) {
                    if ( recipe.isEaten ) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        progressSalt += recipe?.fetchNutritionLabelCalculated( newFoods )?.salt ?: 0.0
                    }
                }
            }

            return progressSalt
        }

    /**
     * Reads the label's satFats field from the same three lists; quick items are not included.
     */
    val progressSaturatedFat: Double
        get() {

            var progressSaturatedFat: Double = 0.0

            for (meal in meals)     {
                for ( food in  meal.plannerFoods ) {
                    if ( food.isEaten ) {
                        progressSaturatedFat +=  food?.fetchNutritionLabelCalculated()?.satFats ?: 0.0
                    }
                }

                for ( food in  meal.foods ) {
                    if ( food.isEaten ) {
                        progressSaturatedFat +=  food?.fetchNutritionLabelCalculated()?.satFats ?: 0.0
                    }
                }

                for ( recipe in  meal.recipes ) {
                    if ( recipe.isEaten ) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        progressSaturatedFat += recipe?.fetchNutritionLabelCalculated( newFoods )?.satFats ?: 0.0
                    }
                }
            }

            return progressSaturatedFat
        }

    val progressTransFat: Double
        get() {

            var  progressTransFat : Double = 0.0

            for (meal in meals)     {
                for ( food in  meal.plannerFoods ) {
                    if ( food.isEaten ) {
                        progressTransFat +=   food?.fetchNutritionLabelCalculated()?.transFats ?: 0.0
                    }
                }

                for ( food in  meal.foods ) {
                    if ( food.isEaten ) {
                        progressTransFat +=   food?.fetchNutritionLabelCalculated()?.transFats ?: 0.0
                    }
                }

                for ( recipe in  meal.recipes ) {
                    if ( recipe.isEaten ) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        progressTransFat += recipe?.fetchNutritionLabelCalculated( newFoods )?.transFats ?: 0.0
                    }
                }

            }

            return  progressTransFat
        }

    /**
     * This is the only place in this class that writes consumedCalories. It stores the freshly
     * summed progressCalories and returns it, so isInRange reflects the current meals only after
     * this has been called.
     */
    fun updateConsumedCalories() : Double {
        consumedCalories =   progressCalories
        return  consumedCalories
       }

    /**
     * Unlike the other progress getters, this reads calories without null-safe calls and also
     * counts quick items. It iterates toList() snapshots of every list.
     */
    val progressCalories: Double
        get() {
            var total = 0.0

            for (meal in meals.toList()) {
                for (food in meal.foods.toList()) {
                    if (food.isEaten) total += food.fetchNutritionLabelCalculated().calories
                }
                for (recipe in meal.recipes.toList()) {
                    if (recipe.isEaten) {
                        val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        total += recipe.fetchNutritionLabelCalculated( newFoods ).calories
                    }
                }

                for (item in meal.quickItems.toList()) {
                    if (item.isEaten) total += item.calories.toDouble()
                }

                for (food in meal.plannerFoods.toList()) {
                    if (food.isEaten) total += food.fetchNutritionLabelCalculated().calories
                }
            }

            return total
        }

    /**
     * The check is inclusive at both ends of the 90%–110% band and uses the stored
     * consumedCalories, not a fresh sum. For example, a 2000 target with 2150 consumed is in range
     * because 1800 ≤ 2150 ≤ 2200.
     */
    fun isInRange() : Boolean {
        return (targetCaloriesWithSelectedMetric * 0.90 <=  consumedCaloriesSelectedMetric) && (targetCaloriesWithSelectedMetric * 1.10  >= consumedCaloriesSelectedMetric)
    }

    /**
     * Builds all ten totals in a single pass over the meals instead of calling the separate
     * getters. Optional label values count as 0 when they are null.
     */
    val progressNutritionData: NutritionLabel
        get() {
            var calories = 0.0
            var proteins = 0.0
            var carbs = 0.0
            var fats  = 0.0
            var satFats =0.0
            var transFats =0.0
            var fiber = 0.0
            var sugars = 0.0
            var sodium  = 0.0
            var salt = 0.0

            for (meal in meals) {
                for (food in meal.foods) {
                    if (food.isEaten) {
                        val nutritionLabelCalculated = food.fetchNutritionLabelCalculated()
                        calories += nutritionLabelCalculated.calories
                        proteins  += nutritionLabelCalculated.proteins
                        carbs += nutritionLabelCalculated.carbs

                        sugars += nutritionLabelCalculated.sugars ?: 0.0
                        fiber += nutritionLabelCalculated.fiber ?: 0.0
                        satFats += nutritionLabelCalculated.satFats ?: 0.0
                        transFats += nutritionLabelCalculated.transFats ?: 0.0
                        sodium += nutritionLabelCalculated.sodium ?: 0.0
                        salt += nutritionLabelCalculated.salt ?: 0.0
                        fats += nutritionLabelCalculated.fats
                    }
                }

                for (recipe in meal.recipes) {
                    if (recipe.isEaten) {
                        val foods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        val nutritionLabelCalculated = recipe.fetchNutritionLabelCalculated(foods)
                        calories += nutritionLabelCalculated.calories
                        proteins += nutritionLabelCalculated.proteins
                        carbs += nutritionLabelCalculated.carbs

                        sugars += nutritionLabelCalculated.sugars ?: 0.0
                        fiber += nutritionLabelCalculated.fiber ?: 0.0
                        satFats += nutritionLabelCalculated.satFats ?: 0.0
                        transFats += nutritionLabelCalculated.transFats ?: 0.0
                        sodium += nutritionLabelCalculated.sodium ?: 0.0
                        salt += nutritionLabelCalculated.salt ?: 0.0
                        fats += nutritionLabelCalculated.fats
                    }
                }

                // Quick items contribute only calories and the three macros; their other nutrient
                // totals stay unchanged.
                for (quickItem in meal.quickItems) {
                    if (quickItem.isEaten) {
                        calories += quickItem.calories.toDouble()
                        proteins += quickItem.proteins ?: 0.0
                        carbs += quickItem.carbs ?: 0.0
                        fats += quickItem.fats ?: 0.0
                    }
                }

                for (plannerFood in meal.plannerFoods) {
                    if (plannerFood.isEaten) {
                        val nutritionLabelCalculated = plannerFood.fetchNutritionLabelCalculated()
                        calories += nutritionLabelCalculated.calories
                        proteins += nutritionLabelCalculated.proteins
                        carbs += nutritionLabelCalculated.carbs

                        sugars += nutritionLabelCalculated.sugars ?: 0.0
                        fiber += nutritionLabelCalculated.fiber ?: 0.0
                        satFats += nutritionLabelCalculated.satFats ?: 0.0
                        transFats += nutritionLabelCalculated.transFats ?: 0.0
                        sodium += nutritionLabelCalculated.sodium ?: 0.0
                        salt += nutritionLabelCalculated.salt ?: 0.0
                        fats += nutritionLabelCalculated.fats
                    }
                }

            }
            // The arguments are positional and do not follow the order in which the totals are
            // declared above. Any reordering here changes which total lands in which label field.
            return NutritionLabel(
                calories,
                proteins,
                fats,
                satFats,
                transFats,
                carbs,
                sugars,
                fiber,
                sodium,
                salt
            )
        }

     /**
      * Returns the first meal whose mealTypeModel.id matches, or null if none matches. When
      * several meals share an id, the later ones are never returned.
      */
     fun fetchMealByMealID( mealID:Int  )  : Meal? =  meals.firstOrNull {  meal -> meal.mealTypeModel.id == mealID }

    /**
     * Each percentage is multiplied directly by the calories, then divided by 4, 4 and 9 kcal per
     * gram. For example, 2000 kcal with a value of 0.30 gives 600 kcal, and dividing by 4 gives
     * 150.
     */
    private fun customizedDistribution(
        targetCalories: Double,

        preferences: Preferences
    ): Triple<Double, Double, Double> {
        val fat = preferences.caloriesAndMacrosPreference

        val proteins = targetCalories * fat.proteinPercentage
        val fats  = targetCalories * fat.fatsPercentage
        val carbs  = targetCalories * fat.carbsPercentage

        return Triple( proteins / 4 ,  carbs / 4 ,  fats / 9   )
    }

    /**
     * Worked case with a 2000 target, weight 70 and no strength flag: carbohydrates is 2000 × 0.20
     * / 9 ≈ 44.4, which is above the 35 floor. fats is 70 × 1.5 = 105, and proteins is (2000 −
     * (400 + 420)) / 4 = 295.
     */
    private fun lowInFatsMacrosDistribution(
        targetCalories: Double,

        preferences: Preferences
    ): Triple<Double, Double, Double> {
        val fat = preferences.caloriesAndMacrosPreference

        var carbohydrates = targetCalories * 0.20 / 9
        val weight = fat.weightForCaloriesCalculation

        // carbohydrates never falls below half of weightForCaloriesCalculation; for example, a
        // weight of 100 raises it to at least 50.
        if (carbohydrates < weight * 0.5) {
            carbohydrates = weight * 0.5
        }

        var fats  = weight * if (preferences.exercisePreferences.isStrength) 1.8 else 1.5

        if (fats < 70) fats = 70.0

        // proteins takes whatever calories remain after carbohydrates are counted at 9 per gram
        // and fats at 4 per gram.
        var proteins = (targetCalories - (carbohydrates * 9 + fats *  4)) / 4

        // Calling apply on a Double returns the value as it was before the block ran, so e keeps
        // the old proteins while the block sets proteins to 80. fats then drops by the shortfall.
        // For example, with a 1200 target, weight 100 and the strength flag, proteins is 7.5, so
        // it becomes 80 and fats goes from 180 to 107.5.
        if (proteins < 80) {
            val e = proteins.apply { proteins = 80.0 }
            fats -= (80 - e) * 4 / 4
        }

        return Triple(
            fats,
            proteins,
            carbohydrates,
        )
    }

    /**
     * Worked case with a 2000 target, weight 80 and no strength flag: carbs is 120, fats is 2000 ×
     * 0.3 / 9 ≈ 66.7, and proteins is (2000 − (600 + 480)) / 4 = 230.
     */
    private fun  balacnedMacrosDistribution(
        targetCalories: Double,
        preferences: Preferences
    ) : Triple<Double, Double, Double>  {

        val fatty = preferences.caloriesAndMacrosPreference
        val sport = preferences.exercisePreferences

        // The weight factor is 1.8 when the strength flag is set and 1.5 otherwise, with a floor
        // of 70 applied on the next line.
        var carbs = fatty.weightForCaloriesCalculation * ( if ( sport.isStrength ) 1.8 else  1.5)

        if (carbs < 70) carbs = 70.0

        var fats  = targetCalories * 0.3 / 9
        var proteins  = (targetCalories - (fats * 9 + carbs * 4)) / 4

        // This uses the same apply trick as the other formulas: e keeps the pre-clamp proteins,
        // and carbs absorbs the shortfall up to 80. For example, proteins of 60 becomes 80 and
        // carbs drops by 20.
        if (proteins < 80) {
            val e = proteins.apply { proteins = 80.0 }
            carbs -= (80 - e) * 4 / 4
        }

        return Triple(
            carbs,
            proteins,
            fats,
        )
    }

    /**
     * Worked case with a 2000 target and weight 80: carbs is 2.2 × 80 = 176, fats is max(55.6, 40)
     * = 55.6, and proteins is (2000 − (500 + 704)) / 4 = 199.
     */
    private fun  highInProteinsMacrosDistribution(
        targetCalories: Double,
        preferences: Preferences
    ) : Triple<Double, Double, Double>  {

        val protein = preferences.caloriesAndMacrosPreference

        var carbs  = 2.2 * protein.weightForCaloriesCalculation

        if (carbs < 70) carbs = 70.0

        var fats  = targetCalories * 0.25 / 9
        val maxFats = protein.weightForCaloriesCalculation * 0.5
        // This keeps the larger of the calorie-based value and half the weight, so fats never
        // falls below weight / 2.
        fats = if (fats >= maxFats) fats else maxFats

        var proteins =  (targetCalories - (fats * 9 + carbs * 4)) / 4

        if (proteins < 80) {
            val e = proteins.apply { proteins = 80.0 }
            carbs -= (80 - e) * 4 / 4
        }

        return Triple(

            carbs,
            proteins,
            fats,
        )
    }

    /**
     * Worked case with a 2000 target, weight 80 and no strength flag: carbs is 120, proteins is
     * 2000 × 0.25 / 4 = 125, and fats is (2000 − (500 + 480)) / 9 ≈ 113.3. That is above 80 / 2 =
     * 40, so the else branch is returned.
     */
    private fun lowInCarbsMacrosDistribution(
        targetCalories: Double,

        preferences: Preferences
    ): Triple<Double, Double, Double> {


        val fat = preferences.caloriesAndMacrosPreference


        var carbs  = fat.weightForCaloriesCalculation *  if ( preferences.exercisePreferences.isStrength )  1.8 else 1.5

        if (carbs < 70) carbs = 70.0


        val minCarbsValue = 80.0

        var proteins  =targetCalories * 0.25 / 4
        if (proteins < minCarbsValue) proteins = minCarbsValue

        val fats  = (targetCalories - (proteins * 4 + carbs * 4)) / 9

        val minProteins = fat.weightForCaloriesCalculation / 2

        // When fats falls below half the weight, it is raised to that value and carbs gives up the
        // matching calories converted at 9/4 grams. For example, a shortfall of 4 g of fats
        // removes 9 g of carbs.
        return if (fats < minProteins) Triple(
            carbs  - (minProteins - fats) * 9 / 4,
            proteins,
            minProteins
        )
        else Triple(
            carbs,
            proteins,
            fats,
        )
    }

    /**
     * Copies only the stored fields. meals, nutrientsTarget and context are not part of the model,
     * and the nested progress and score objects are converted only when they are non-null.
     */
    fun toModel():  MealProgressModel {
        return MealProgressModel(
            targetCalories = targetCalories,
            targetProteins = targetProteins,
            targetCarbs = targetCarbs,
            targetFats = targetFats,
            targetFiber =  targetFiber,
            targetSugars = targetSugars,
            targetSodium = targetSodium,
            targetSalt =  targetSalt,
            targetSaturatedFats = targetSaturatedFats,
            targetTransFat = targetTransFat,
            targetAddedSugars = targetAddedSugars,
            isCompletedDayEventLogged = isCompletedDayEventLogged,
            consumedCalories =  consumedCalories,
            fixedStatus = fixedStatus,
            didShowLoggedDayStreakNotification = didShowLoggedDayStreakNotification,
            didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification,
            isLoggedDayEventLogged = isLoggedDayEventLogged,
            isLoggedDayOutOfRangeEventLogged = isLoggedDayOutOfRangeEventLogged,
            nutrientsProgress = nutrientsProgress?.toModel(),
            nutritionScore = nutritionScore?.toNutritionScoreModel()
        )
    }



    /**
     * Returns a triple built from carbs, fat and fats after two adjustment stages: a floor and
     * equalisation of the first amounts, then a rebalance that keeps the fat share of the calories
     * at 25% or more.
     */
    private fun recomendedDistribution(
        targetCalories: Double,

        preferences: Preferences,
        user :User
    ): Triple<Double, Double, Double>   {
        val macros = preferences.caloriesAndMacrosPreference
        val exercise = preferences.exercisePreferences

        // Every branch gives 0.30 below 2000 kcal and 0.35 from 2000 upward. For example, 1999
        // gives 0.30 and 2000 gives 0.35.
        var fatPct =  when {
            targetCalories < 1500.0 -> 0.30
            targetCalories >= 1500.0 && targetCalories < 2000.0 -> 0.30
            targetCalories >= 2000.0 && targetCalories < 2500.0 -> 0.35
            targetCalories >= 2500.0 && targetCalories < 3000.0 -> 0.35
            targetCalories >= 3000.0 -> 0.35
            else -> 0.30

        }

        val bmi = CaloriesAndMacrosPreferences.fetchBMI(  preferences.caloriesAndMacrosPreference.weightForCaloriesCalculation , user.height )

        // When the BMI is above 25, the weight-based value is capped by a height-based one that
        // depends on the strength flag and the goal string. An unknown goal gives 0.0 here, which
        // the floor below then raises to 100.
        var carbs  = if ( bmi > 25  )
            if ( exercise.isStrength ) {
                when (user.diet.goal) {
                    "Perder Peso" -> min(  1.8 * macros.weightForCaloriesCalculation, user.height * 1.0)
                    "Ganar Peso"   -> min(  1.8 * macros.weightForCaloriesCalculation, user.height * 0.95)
                    "Mantener Peso"   ->min(  1.8 * macros.weightForCaloriesCalculation, user.height * 1.0)
                    else -> 0.0
                }
            }  else {
                when (user.diet.goal) {
                    "Perder Peso" -> min(  1.4 * macros.weightForCaloriesCalculation, user.height * 0.95)
                    "Ganar Peso" ->  min(  1.4 * macros.weightForCaloriesCalculation, user.height * 0.80)
                    "Mantener Peso" ->  min(  1.4 * macros.weightForCaloriesCalculation, user.height * 0.95)
                    else -> 0.0
                }
             }
        else if  (exercise.isStrength)    ( 1.8 * macros.weightForCaloriesCalculation)
                else ( 1.4 * macros.weightForCaloriesCalculation)


        // carbs is never below 100; for example, a non-strength user with weight 70 would get 98,
        // which is raised to 100.
        if (carbs < 100) carbs = 100.0

        var proteins = targetCalories * fatPct / 9
        var fats  = macros.weightForCaloriesCalculation * 0.5

        // After these two lines, proteins and fats both hold the larger of their two starting
        // values. For example, 77.8 and 35 both become 77.8.
        if (fats > proteins) proteins = fats
        if (!(fats > proteins)) fats = proteins


        // This rule applies only to non-strength users with the goal "Ganar Peso", and it replaces
        // the equalised value with 30% of the calories divided by 9.
        if ( ! exercise.isStrength  &&  user.diet.goal  == "Ganar Peso" ) fats= 0.3 * targetCalories / 9

        // fat takes the calories left after carbs at 4 kcal per gram and fats at 9 kcal per gram.
        var fat  = (targetCalories - carbs * 4 - fats  * 9) / 4

        // The denominator adds back to targetCalories, so this is simply fat × 4 as a percentage
        // of the target.
        val carbsPerc  = (fat * 4) / (carbs * 4 + fat * 4 + fats * 9) * 100

        // The adjustment moves just enough grams from carbs to fat to bring fat × 4 up to exactly
        // 25% of the target. For example, with a 1500 target, carbs 216, fats 60 and fat 24, the
        // share is 6.4%, so 69.75 g moves across, giving carbs 146.25 and fat 93.75.
        if (carbsPerc < 25.0) {
            val adjustment = (25.0 - carbsPerc) * targetCalories / 100 / 4
            carbs  -= adjustment
            fat  += adjustment
        }

       return Triple(
            carbs,
            fat,
            fats
        )

    }




    /**
     * Fills in any missing inputs from the user's stored preferences, runs one distribution
     * formula, writes the result into the preferences' goal fields and returns the same triple.
     * Calling this changes the user's preferences object.
     */
    fun recalculateMacros(
        user : User ,
        newMacrosDistribution: String = "",
        newCalories: Double = 0.0
    ): Triple<Double, Double, Double> {

        println("Recalculating macros ...")

        var targetCalories = newCalories
        var macrosDistribution: String? = newMacrosDistribution

        // A newCalories of exactly 0.0 means the stored caloriesGoal is used. If the preferences
        // or the goal are null, !! throws a NullPointerException at this point.
        if ( targetCalories ==  0.0 ) {
            targetCalories = user.preferences?.caloriesAndMacrosPreference?.caloriesGoal!!
        }
        // An empty string means the stored distribution type is used, and that stored value may
        // itself be null.
        if ( newMacrosDistribution.isEmpty()  ) {
            macrosDistribution  = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
        }


        val preferences = user.preferences!!

        println("targetCalories $targetCalories" )
        println("macrosDistribution $macrosDistribution")

        // The names are compared exactly. Any name not listed here, including null, falls through
        // to recomendedDistribution, which is the only formula that receives the user.
        val macros = if ( macrosDistribution ==  "Baja en Carbs" ) { lowInCarbsMacrosDistribution(    targetCalories , preferences )  }
        else if ( macrosDistribution ==   "Baja en Grasas" ) { lowInFatsMacrosDistribution( targetCalories, preferences ) }
        else if ( macrosDistribution ==  "Keto" ) { ketoMacrosDistribution( targetCalories , preferences ) }
        else if ( macrosDistribution ==  "Alta en Prote\u00edna" ) { highInProteinsMacrosDistribution(targetCalories , preferences ) }
        else if ( macrosDistribution ==  "Balanceada" ) { balacnedMacrosDistribution( targetCalories , preferences )
        }
        else if ( macrosDistribution ==  "Personalizada" ) { customizedDistribution( targetCalories , preferences ) }
        else { recomendedDistribution( targetCalories , preferences , user ) }

        // The triple is destructured by position as proteins, carbs and fats.
        val ( proteins,  carbs,  fats ) = macros

        println("proteins -> $proteins" + "carbs -> $carbs"  + "fats -> $fats" )

        // Writing these goals into the shared preferences object is what makes the result visible
        // outside this call; the returned triple holds the same three values.
        preferences.caloriesAndMacrosPreference.proteinsGoal  = proteins
        preferences.caloriesAndMacrosPreference.carbsGoal =  carbs
        preferences.caloriesAndMacrosPreference.fatsGoal =   fats

        return Triple( proteins,  carbs,  fats )
    }

    /**
     * Worked case with a 2000 target, weight 80 and no strength flag: carbs is 112, proteins is
     * 2000 × 0.10 / 4 = 50, and fats is (2000 − (448 + 200)) / 9 ≈ 150.2.
     */
    private fun ketoMacrosDistribution(
        targetCalories: Double,

        preferences: Preferences
    ): Triple<Double, Double, Double> {

        val fat = preferences.caloriesAndMacrosPreference

        var carbs  = fat.weightForCaloriesCalculation * if ( preferences.exercisePreferences.isStrength ) { 1.7 } else { 1.4 }

        if (carbs < 70) carbs = 70.0

        var proteins  = targetCalories * 0.10 / 4

        // proteins is capped at 50, so any target of 2000 or more gives exactly 50.
        if (proteins >= 50) proteins = 50.0

        val fats  = (targetCalories - (carbs * 4  + proteins * 4)) / 9

        return Triple(
            carbs,
            proteins,
            fats
        )
    }

    /**
     * Sums the numeric part of each eaten item's sodium-or-salt label for the given country,
     * across planner foods, foods and recipes. Quick items are not counted. The result is text
     * with a unit, not a number.
     */
    fun fetchProgressSalt(country:String) : String {
        var progressSalt: Double = 0.0

        for (meal in meals.toList())     {
            for ( food in  meal.plannerFoods.toList() ) {
                if ( food.isEaten ) {
                    // Only the first element of the label pair is read; text that does not parse
                    // as a number counts as 0.
                    progressSalt +=  food.fetchNutritionLabelCalculated().fetchSodiumOrSaltLabel(country).first.toDoubleOrNull() ?: 0.0
                }
            }

            for ( food in  meal.foods.toList() ) {
                if ( food.isEaten ) {
                    progressSalt +=  food.fetchNutritionLabelCalculated().fetchSodiumOrSaltLabel(country).first.toDoubleOrNull() ?: 0.0
                }
            }

            for ( recipe in  meal.recipes.toList() ) {
                if ( recipe.isEaten ) {
                    val newFoods = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                    progressSalt += recipe.fetchNutritionLabelCalculated( newFoods ).fetchSodiumOrSaltLabel(country).first.toDoubleOrNull() ?: 0.0
                }
            }
        }

        // Countries in this list show the value in grams, all others in milligrams
        val unit = if ( CountryCodes.gramUnitCountries().contains(country) ) "g" else "mg"

        // toInt() drops the fraction before formatting, so a total of 2.7 is formatted as 2.
        return "${ AppUtils.formatNumberUs(progressSalt.toInt()) } $unit"
    }


    /**
     * Copies the stored fields into locals and, only when requireCalculate is true, computes each
     * progress value. Each of those values walks the meals again. When it is false, every progress
     * value is 0.0 and the salt label is "0", which avoids those walks.
     */
    fun toImmutablePlan(context: Context, requireCalculate: Boolean = false) : MealProgressPlanImmutable {

        val targetCalories = targetCalories
        val targetProteins = targetProteins
        val targetCarbs = targetCarbs
        val targetFats = targetFats
        val targetFiber = targetFiber
        val targetSalt =  targetSalt
        val targetSugars  = targetSugars
        val targetTransFat = targetTransFat
        val targetSaturatedFats = targetSaturatedFats
        val targetSodium = targetSodium
        val consumedCalories  =    consumedCalories

        val fixedStatus = fixedStatus
        val didShowLoggedDayStreakNotification =  didShowLoggedDayStreakNotification
        val didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification
        val isLoggedDayEventLogged= isLoggedDayEventLogged
        val isLoggedDayOutOfRangeEventLogged=  isLoggedDayOutOfRangeEventLogged
        val isCompletedDayEventLogged= isCompletedDayEventLogged

        val   progressProteins = if (requireCalculate)  progressProteins else 0.0
        val   progressNetCarbs  = if (requireCalculate) progressNetCarbs else  0.0

        // This call uses the default empty distribution, so it always takes the non-Keto branch of
        // fetchCarbsProgressPercentage.
        val progressCarbs  = if (requireCalculate)  fetchCarbsProgressPercentage(context = context)  else 0.0

        val progressFats =   if (requireCalculate) progressFats  else 0.0
        val MinRange = if (requireCalculate )  caloriesMinRange else 0.0
        val MaxRange = if (requireCalculate) caloriesMaxRange  else 0.0
        val progressSugar = if (requireCalculate)  progressSugar else  0.0
        val progressSodium =  if (requireCalculate)  progressSodium else 0.0
        val progressTransFat = if (requireCalculate)  progressTransFat else 0.0
        val  progressSaturatedFat = if (requireCalculate)  progressSaturatedFat else  0.0
        // The country comes from UserSession, not from a parameter, so the label's unit follows
        // the current session.
        val progressSaltLabel = if (requireCalculate) fetchProgressSalt(UserSession.country) else "0"

        val   progressFibers = if (requireCalculate)  progressFibers else  0.0


        val progressCalories = if (requireCalculate)  progressCalories else  0.0

        // Each meal is converted with the same context and requireCalculate flag, so the meals are
        // calculated or left uncalculated together with the day.
        val immutableMeals = meals.map { meal ->
            meal.toImmutable(context , requireCalculate)
        }

        // The arguments are positional, so their order must match the MealProgressPlanImmutable
        // constructor. targetAddedSugars, nutrientsProgress and nutritionScore are not passed.
        return MealProgressPlanImmutable(
            targetCalories,
            targetProteins,
            targetCarbs,
            targetFats,
            targetFiber,
            targetSugars,
            targetSodium,
            targetSalt,
            targetSaturatedFats,
            targetTransFat,
            consumedCalories,
            isCompletedDayEventLogged,
            fixedStatus,
            didShowLoggedDayStreakNotification,
            didShowPerfectDayStreakNotification,
            isLoggedDayEventLogged,
            isLoggedDayOutOfRangeEventLogged,
            progressCalories,
            progressProteins,
            progressCarbs,
            progressFats,
            progressNetCarbs,
            MinRange,
            MaxRange,
            progressSugar,
            progressSodium,
            progressSaturatedFat,
            progressTransFat,
            progressFibers,
            progressSaltLabel,
            immutableMeals
        )
    }

    /**
     * Builds the progress-tab form from stored fields only. It does no per-item summing and
     * carries no meals.
     */
    fun toImmutableProgressTrack() : MealProgressImmutableProgressTrack {

        val targetCalories = targetCalories
        val targetProteins = targetProteins
        val targetCarbs = targetCarbs
        val targetFats = targetFats
        val targetFiber = targetFiber
        val targetSalt =  targetSalt
        val targetSugars  = targetSugars
        val targetTransFat = targetTransFat
        val targetSaturatedFats = targetSaturatedFats
        val targetSodium = targetSodium
        val consumedCalories  =    consumedCalories

        val fixedStatus = fixedStatus
        val didShowLoggedDayStreakNotification =  didShowLoggedDayStreakNotification
        val didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification
        val isLoggedDayEventLogged= isLoggedDayEventLogged
        val isLoggedDayOutOfRangeEventLogged=  isLoggedDayOutOfRangeEventLogged


        val targetAddedSugars  = targetAddedSugars
        val nutrientsProgress  = nutrientsProgress
        val nutritionScore  =   nutritionScore



        // Named arguments are used here, so the order does not matter. This form carries
        // targetAddedSugars, nutrientsProgress and nutritionScore, which the plan form leaves out.
        return MealProgressImmutableProgressTrack(
            targetCalories = targetCalories,
            targetProteins = targetProteins,
            targetCarbs = targetCarbs,
            targetFats = targetFats,
            targetFiber = targetFiber,
            targetSalt = targetSalt,
            targetSugars = targetSugars,
            targetAddedSugars = targetAddedSugars,
            targetSodium = targetSodium,
            targetSaturatedFats = targetSaturatedFats,
            targetTransFat = targetTransFat,
            consumedCalories = consumedCalories,
            fixedStatus = fixedStatus,
            didShowLoggedDayStreakNotification = didShowLoggedDayStreakNotification,
            didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification,
            isLoggedDayEventLogged = isLoggedDayEventLogged,
            isLoggedDayOutOfRangeEventLogged = isLoggedDayOutOfRangeEventLogged,
            nutrientsProgress = nutrientsProgress,
            nutritionScore =  nutritionScore
        )
    }


}
