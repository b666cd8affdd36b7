package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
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
    var didDismissCopyView: Boolean = false

    var foods: ArrayList<Food> = arrayListOf()
    var recipes: ArrayList<Recipe> = arrayListOf()
    var plannerFoods: ArrayList<PlannerFood> = arrayListOf()
    var quickItems: ArrayList<QuickItem> = arrayListOf()

    /** The meal type's id: 0 breakfast … 4 dinner. */
    val id: Int
        get() = mealTypeModel.id

    /** Every item of the meal: foods, recipes, planner foods, then quick items. */
    fun fetchMealItems(): List<MealItem> = foods + recipes + plannerFoods + quickItems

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

    fun deleteMealItems() {
        foods.clear()
        recipes.clear()
        plannerFoods.clear()
        quickItems.clear()
    }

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
        meal.didDismissCopyView = didDismissCopyView
        meal.foods = ArrayList(foods)
        meal.recipes = ArrayList(recipes)
        meal.plannerFoods = ArrayList(plannerFoods)
        meal.quickItems = ArrayList(quickItems)
        return meal
    }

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

    companion object {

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
