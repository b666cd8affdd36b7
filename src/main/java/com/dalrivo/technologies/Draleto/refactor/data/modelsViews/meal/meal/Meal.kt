package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import android.content.Context
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.healthconnect.UserSession
import app.meal.model.MealImmutable
import app.utils.AppUtils
import java.io.Serializable
import java.util.Date
import kotlin.math.max

/**
 * One meal of a day: its type, its place in the day and the items logged in it, kept apart as
 * foods, recipes, planner foods and quick items. The totals count every item, eaten or not.
 */
abstract class Meal(var mealTypeModel: MealType) : Serializable {

    var uid: Int = 0
    var mealID: String = ""
    var dailyRecordID: String = ""
    var order: Int = 0
    var realRegistrationDate: Date = Date()
    /** The day the meal belongs to, in UTC. */
    var registrationDateUTC: Date = Date()
    var pictureURL: String? = null
    var pictureUri: String? = null
    var draftItemWithBulletFormat: String = ""
    /** The draft lines processed from the meal log, one item per line (see MealLog). */
    var draftItems: List<String> = emptyList()
    var didDismissCopyView: Boolean = false

    // ---- Members the meal screens read (s8r7) ----

    /**
     * The meal card's photo transform as the user last left it (pinch, rotate, drag); reset to
     * scale 1 and no rotation or offset when the picture is removed. Kept with the meal.
     */
    var cardScale: Float = 1f
    var cardRotation: Float = 0f
    var cardOffsetX: Float = 0f
    var cardOffsetY: Float = 0f

    /**
     * The calorie range offered to the meal suggestions: the meal's target calories ±10 %
     * (NutritionLabel's calorie bounds, the same range a day is judged by).
     */
    val targetRangeCaloriesMealSuggestions: Pair<Double, Double>
        get() = com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
            .calculateCaloriesLowerBound(targetCalories) to
            com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
                .calculateCaloriesUpperBound(targetCalories)

    /** Empties the meal (the same as deleteMealItems). */
    fun clearMealItems() = deleteMealItems()

    /** The meal type as the rechange (swap) events log it: the snake-case name (breakfast … dinner). */
    @get:JvmName("mealTypeForRechangesToLogEventValue")
    val mealTypeForRechangesToLogEvent: String
        get() = mealTypeSnakeCase

    fun getMealTypeForRechangesToLogEvent(): String = mealTypeForRechangesToLogEvent

    /** The meal type's id, as MealType.fetchMealNameWithSelectedLanguage takes it. */
    val typeKey: Int
        get() = id

    /** The meal's day (realRegistrationDate), by which recent meals are sorted. */
    val day: Date
        get() = realRegistrationDate

    /**
     * The share event's type for this meal: the snake-case meal type, as the other meal events log it.
     * GUESS (Reviewer): only PlanFragmentCallback (logShareEvent(type, "template")) uses it.
     */
    val fromShareEvent: String
        get() = mealTypeSnakeCase

    /** The meal's title: its meal type's name. */
    val title: String
        get() = mealTypeModel.name

    /** The meal's foods and planner foods, recipes left out (their ingredients are not counted). */
    val allFoodsAndPlannerFoodsWithoutRecipeFoods: List<Food>
        get() = foods + plannerFoods

    /**
     * The meal's foods and planner foods followed by every recipe's ingredients scaled to the
     * recipe's selected servings, i.e. what the meal is made of as plain foods.
     */
    val foodsPlannerFoodsAndIngredientes: ArrayList<Food>
        get() = ArrayList<Food>(foods + plannerFoods +
            recipes.flatMap { it.updatingFoodValuesByRecipeServingAndNumberOfServings() })

    /** The same list as foodsPlannerFoodsAndIngredientes; [context] is taken in the caller's form. */
    @Suppress("UNUSED_PARAMETER")
    fun foodsAndPlannerFoodsAndRecipesLikeFoods(context: Context?): ArrayList<Food> = foodsPlannerFoodsAndIngredientes

    /**
     * The meal type as analytics events name it (openRecipe's mealType): breakfast, mid_morning,
     * lunch, mid_afternoon, dinner. Guess (reviewer): spelled from MealType's id comments.
     */
    val mealTypeSnakeCase: String
        get() = when (mealTypeModel.id) {
            0 -> "breakfast"
            1 -> "mid_morning"
            2 -> "lunch"
            3 -> "mid_afternoon"
            4 -> "dinner"
            else -> mealTypeModel.name.trim().lowercase().replace(' ', '_')
        }

    var foods: ArrayList<Food> = arrayListOf()
    var recipes: ArrayList<Recipe> = arrayListOf()
    var plannerFoods: ArrayList<PlannerFood> = arrayListOf()
    var quickItems: ArrayList<QuickItem> = arrayListOf()

    /** The meal type's id: 0 breakfast … 4 dinner. */
    val id: Int
        get() = mealTypeModel.id

    /** Every item of the meal: foods, recipes, planner foods, then quick items. */
    fun fetchMealItems(): List<MealItem> = foods + recipes + plannerFoods + quickItems

    /** The meal's regular items: its foods and recipes. */
    fun fetchRegularItems(): List<MealItem> = foods + recipes

    /** Files each item under its kind; a planner food goes with the planner foods, not the foods. */
    fun addMealItems(mealItems: List<MealItem>) {
        for (item in mealItems) {
            when (item) {
                is PlannerFood -> plannerFoods.add(item)
                is Food -> foods.add(item)
                is Recipe -> recipes.add(item)
                is QuickItem -> quickItems.add(item)
            }
        }
    }

    /**
     * Every item of the meal (see [fetchMealItems]) as a new list, for reading and sorting. Changing
     * this list leaves the meal as it was: items go in and out through [addMealItems],
     * [deleteMealItemByID] and [updateMealItem] (SharePlanViewModel does both steps).
     */
    val mealItems: ArrayList<MealItem>
        get() = ArrayList(fetchMealItems())

    /** All items of the meal, under the name the plan tutorial reads them by (a copy, as mealItems). */
    val items: ArrayList<MealItem>
        get() = mealItems

    /** Removes the item whose uniqueID is [uniqueID], whatever list holds it; true when one was removed. */
    fun deleteMealItemByID(uniqueID: String): Boolean {
        var removed = foods.removeAll { it.uniqueID == uniqueID }
        removed = recipes.removeAll { it.uniqueID == uniqueID } || removed
        removed = plannerFoods.removeAll { it.uniqueID == uniqueID } || removed
        removed = quickItems.removeAll { it.uniqueID == uniqueID } || removed
        return removed
    }

    /**
     * Puts [mealItem] in place of the item with the same uniqueID, at its position in the list of its
     * kind; an item not found there (or now of another kind) is taken out and filed anew.
     */
    fun updateMealItem(mealItem: MealItem) {
        val replaced = when (mealItem) {
            is PlannerFood -> replaceIn(plannerFoods, mealItem)
            is Food -> replaceIn(foods, mealItem)
            is Recipe -> replaceIn(recipes, mealItem)
            is QuickItem -> replaceIn(quickItems, mealItem)
            else -> false
        }
        if (!replaced) {
            deleteMealItemByID(mealItem.uniqueID)
            addMealItems(listOf(mealItem))
        }
    }

    private fun <T : MealItem> replaceIn(list: ArrayList<T>, item: T): Boolean {
        val index = list.indexOfFirst { it.uniqueID == item.uniqueID }
        if (index == -1) return false
        list[index] = item
        return true
    }

    fun deleteMealItems() {
        foods.clear()
        recipes.clear()
        plannerFoods.clear()
        quickItems.clear()
    }

    /** The row this meal is stored as in MealModel, under the user's [userID] and [dailyRecordID]. */
    fun toMealModel(userID: String, dailyRecordID: String): MealModel = MealModel(
        uid = uid,
        mealID = MealModel.generateMealModelID(userID, realRegistrationDate, mealTypeModel.id),
        userID = userID,
        dailyRecordID = dailyRecordID,
        mealTypeModel = mealTypeModel,
        order = order,
        realRegistrationDate = realRegistrationDate,
        pictureURL = pictureURL,
        pictureUri = pictureUri,
        draftItemWithBulletFormat = draftItemWithBulletFormat,
        didDismissCopyView = didDismissCopyView
    )

    /** A meal of the same kind and fields holding the given items. */
    fun copy(
        foods: List<Food> = this.foods,
        recipes: List<Recipe> = this.recipes,
        plannerFoods: List<PlannerFood> = this.plannerFoods,
        quickItems: List<QuickItem> = this.quickItems
    ): Meal {
        val meal = ofType(mealTypeModel)
        meal.uid = uid
        meal.mealID = mealID
        meal.dailyRecordID = dailyRecordID
        meal.order = order
        meal.realRegistrationDate = realRegistrationDate
        meal.registrationDateUTC = registrationDateUTC
        meal.pictureURL = pictureURL
        meal.pictureUri = pictureUri
        meal.draftItemWithBulletFormat = draftItemWithBulletFormat
        meal.draftItems = draftItems
        meal.didDismissCopyView = didDismissCopyView
        meal.cardScale = cardScale
        meal.cardRotation = cardRotation
        meal.cardOffsetX = cardOffsetX
        meal.cardOffsetY = cardOffsetY
        meal.targetCaloriesSet = targetCaloriesSet
        meal.targetProteinsSet = targetProteinsSet
        meal.targetCarbsSet = targetCarbsSet
        meal.targetFatsSet = targetFatsSet
        meal.foods = ArrayList(foods)
        meal.recipes = ArrayList(recipes)
        meal.plannerFoods = ArrayList(plannerFoods)
        meal.quickItems = ArrayList(quickItems)
        return meal
    }

    /** The meal's calorie target: the signed-in user's calorie goal times this meal type's proportion. */
    // A value set on the meal (RechangeBottomSheet copies it from Meal.createMeal, like the macro
    // targets below) is kept instead.
    private var targetCaloriesSet: Double? = null

    var targetCalories: Double
        set(value) { targetCaloriesSet = value }
        get() {
            targetCaloriesSet?.let { return it }
            val user = UserSession.user ?: return 0.0
            val proportion = user.diet.mealProportions.firstOrNull { it.mealType == id }?.proportion ?: 0f
            return (user.preferences?.caloriesAndMacrosPreference?.caloriesGoal ?: 0.0) * proportion
        }

    // The macro targets work like [targetCalories]: the user's goal times this meal type's
    // proportion. A value set on the meal (RechangeBottomSheet copies them from Meal.createMeal)
    // is kept instead.
    private var targetProteinsSet: Double? = null
    private var targetCarbsSet: Double? = null
    private var targetFatsSet: Double? = null

    private fun goalShare(goal: (com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences) -> Double): Double {
        val user = UserSession.user ?: return 0.0
        val proportion = user.diet.mealProportions.firstOrNull { it.mealType == id }?.proportion ?: 0f
        return (user.preferences?.caloriesAndMacrosPreference?.let(goal) ?: 0.0) * proportion
    }

    var targetProteins: Double
        get() = targetProteinsSet ?: goalShare { it.proteinsGoal }
        set(value) { targetProteinsSet = value }

    var targetCarbs: Double
        get() = targetCarbsSet ?: goalShare { it.carbsGoal }
        set(value) { targetCarbsSet = value }

    var targetFats: Double
        get() = targetFatsSet ?: goalShare { it.fatsGoal }
        set(value) { targetFatsSet = value }

    val totalCalories: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().calories } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).calories } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().calories } +
            quickItems.sumOf { it.calories }

    val totalProteins: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().proteins } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).proteins } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().proteins } +
            quickItems.sumOf { it.proteins ?: 0.0 }

    val totalCarbs: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().carbs } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).carbs } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().carbs } +
            quickItems.sumOf { it.carbs ?: 0.0 }

    /** Carbs minus fiber per item, floored at 0; quick items add their full carbs. */
    val totalNetCarbs: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().let { l -> max(l.carbs - (l.fiber ?: 0.0), 0.0) } } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).let { l -> max(l.carbs - (l.fiber ?: 0.0), 0.0) } } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().let { l -> max(l.carbs - (l.fiber ?: 0.0), 0.0) } } +
            quickItems.sumOf { it.carbs ?: 0.0 }

    val totalFats: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().fats } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).fats } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().fats } +
            quickItems.sumOf { it.fats ?: 0.0 }

    /**
     * [totalCalories] in the user's energy unit: kJ when the user shows kJ, else kcal (as
     * [toImmutable] fills MealImmutable.totalCaloriesWithSelectedMetric). Reviewer: guess from the
     * name and MealImmutable.
     */
    val totalCaloriesWithSelectedMetric: Double
        get() = if (UserSession.user?.preferences?.metricPreferences?.isKj() == true) AppUtils.kcalToKj(totalCalories) else totalCalories

    /** [totalCarbs], as [toImmutable] fills MealImmutable.totalCarbsWithSelectedMetric. */
    val totalCarbsWithSelectedMetric: Double
        get() = totalCarbs

    /**
     * The totals as logged: each recipe counts its foods as stored on it, without rescaling them to
     * the selected serving (updatingFoodValuesByRecipeServingAndNumberOfServings); foods, planner
     * foods and quick items as in [totalCalories]. Reviewer: written from MealItemViewHolder3
     * (shown when AppPreferences.useTotalsWithoutUpdatingRecipes is set).
     */
    val totalCaloriesWithoutUpdatingRecipes: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().calories } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.foods).calories } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().calories } +
            quickItems.sumOf { it.calories }

    val totalProteinsWithoutUpdatingRecipes: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().proteins } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.foods).proteins } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().proteins } +
            quickItems.sumOf { it.proteins ?: 0.0 }

    val totalCarbsWithoutUpdatingRecipes: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().carbs } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.foods).carbs } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().carbs } +
            quickItems.sumOf { it.carbs ?: 0.0 }

    val totalFatsWithoutUpdatingRecipes: Double
        get() = foods.sumOf { it.fetchNutritionLabelCalculated().fats } +
            recipes.sumOf { it.fetchNutritionLabelCalculated(it.foods).fats } +
            plannerFoods.sumOf { it.fetchNutritionLabelCalculated().fats } +
            quickItems.sumOf { it.fats ?: 0.0 }

    /**
     * The meal for the plan screen. Without [requireCalculate] the totals are left at 0, as
     * MealProgress.toImmutablePlan does for the day. Calories are in kJ when the user shows kJ;
     * caloriesAccuracy is the share of the meal's calories already eaten (0 for an empty meal).
     */
    fun toImmutable(context: Context, requireCalculate: Boolean = false): MealImmutable {
        val calories = if (requireCalculate) totalCalories else 0.0
        val eatenCalories = if (requireCalculate) {
            foods.filter { it.isEaten }.sumOf { it.fetchNutritionLabelCalculated().calories } +
                recipes.filter { it.isEaten }.sumOf { it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings()).calories } +
                plannerFoods.filter { it.isEaten }.sumOf { it.fetchNutritionLabelCalculated().calories } +
                quickItems.filter { it.isEaten }.sumOf { it.calories }
        } else 0.0
        val isKj = UserSession.user?.preferences?.metricPreferences?.isKj() == true
        return MealImmutable(
            uid = uid,
            dailyRecordID = dailyRecordID,
            totalCaloriesWithSelectedMetric = if (isKj) AppUtils.kcalToKj(calories) else calories,
            totalProteins = if (requireCalculate) totalProteins else 0.0,
            totalCarbsWithSelectedMetric = if (requireCalculate) totalCarbs else 0.0,
            totalFats = if (requireCalculate) totalFats else 0.0,
            totalNetCarbs = if (requireCalculate) totalNetCarbs else 0.0,
            registrationDateUTC = registrationDateUTC,
            caloriesAccuracy = if (calories > 0.0) eatenCalories / calories else 0.0,
            id = id,
            order = order,
            foods = foods.toList(),
            recipes = recipes.toList(),
            quickItems = quickItems.toList(),
            plannerFoods = plannerFoods.toList()
        )
    }

    companion object {

        /**
         * The id the items of [meal] carry as their mealUID on [date] for [userID]: the same id the
         * meal is stored under (MealModel.generateMealModelID of the day and the meal's type).
         */
        @JvmStatic
        fun generateMealUID(userID: String, meal: Meal, date: Date): String =
            MealModel.generateMealModelID(userID, date, meal.mealTypeModel.id)

        /** An empty meal of the kind the type's id names (0 to 4), or null for any other id. */
        @JvmStatic
        fun ofMealType(mealTypeModel: MealType): Meal? =
            if (mealTypeModel.id in 0..4) ofType(mealTypeModel) else null

        /**
         * A new empty meal of the type [mealTypeId] in [dailyRecord]'s day for [user]: its id from
         * the user, the day and the type, its place in the day from the user's meal proportions
         * (the type's default order when the diet does not list it).
         */
        @JvmStatic
        fun createMeal(dailyRecord: DailyRecord, mealTypeId: Int, user: User, context: Context): Meal {
            val day = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
            return ofType(MealType(mealTypeId)).also { meal ->
                meal.mealID = MealModel.generateMealModelID(user.userID, day, mealTypeId)
                meal.dailyRecordID = dailyRecord.dailyRecordID
                meal.order = user.diet.mealProportions.firstOrNull { it.mealType == mealTypeId }?.order
                    ?: MealProportions.orderByDefault(mealTypeId, context)
                meal.realRegistrationDate = day
                meal.registrationDateUTC = DateUtils.localToUtc(day)
            }
        }

        /** An empty meal of the kind that the type's id names; other ids get a plain meal. */
        private fun ofType(mealTypeModel: MealType): Meal = when (mealTypeModel.id) {
            0 -> Breakfast()
            1 -> MidMorning()
            2 -> Lunch()
            3 -> MidAfternoon()
            4 -> Dinner()
            else -> object : Meal(mealTypeModel) {}
        }.also { it.mealTypeModel = mealTypeModel }
    }
}
