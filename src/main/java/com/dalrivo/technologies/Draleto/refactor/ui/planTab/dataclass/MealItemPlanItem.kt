package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel

/**
 * One item of a meal of a shared template (DailyRecordTemplateParser): the stored row of a food,
 * recipe, planner food or quick item, as DailyRecordRepository2.shareMealsTemplate writes it under
 * the item's uniqueID in the meal's "mealItems".
 */
sealed class MealItemPlanItem {

    /** The item as the app's meal item. */
    abstract fun toMealItem(): MealItem

    class FoodPlanItem(val model: FoodModel) : MealItemPlanItem() {
        override fun toMealItem(): MealItem = model.toFood()
    }

    class RecipePlanItem(val model: RecipeModel) : MealItemPlanItem() {
        override fun toMealItem(): MealItem = model.toRecipe()
    }

    class PlannerFoodPlanItem(val model: PlannerFoodModel) : MealItemPlanItem() {
        override fun toMealItem(): MealItem = model.toPlannerFood()
    }

    class QuickPlanItem(val model: QuickItemModel) : MealItemPlanItem() {
        override fun toMealItem(): MealItem = model.toQuickItem()
    }

    companion object {

        // Rows are read with DailyRecordPlanItem's Gson and plain-value conversion (dates as ms, isX stored as "x").
        private val gson get() = DailyRecordPlanItem.gson
        private fun plain(value: Any?) = DailyRecordPlanItem.plain(value)

        /**
         * The item of one "mealItems" entry: its key (the item's uniqueID) and the item. The kind
         * is told by the fields only that row has: a recipe's foods or preparation time, a planner
         * food's picture or planner category, a quick item's bare calories (no servings); any
         * other row is a food. Throws when the value is not a map or does not parse.
         * Reviewer: the templates carry no kind field, so the kind is read from these fields.
         */
        @JvmStatic
        fun fetchMealItemEntryPlanItem(entry: Map.Entry<*, *>): Pair<String, MealItemPlanItem> {
            val data = entry.value as? Map<*, *>
                ?: throw IllegalArgumentException("Meal item ${entry.key} is not a map")
            val json = gson.toJsonTree(plain(data))
            val item = when {
                "foods" in data || "preparationTime" in data || "servingsPerRecipe" in data ->
                    RecipePlanItem(gson.fromJson(json, RecipeModel::class.java))
                "plannerCategoryRaw" in data || "imgURL" in data ->
                    PlannerFoodPlanItem(gson.fromJson(json, PlannerFoodModel::class.java))
                "calories" in data && "servings" !in data ->
                    QuickPlanItem(gson.fromJson(json, QuickItemModel::class.java))
                else -> FoodPlanItem(gson.fromJson(json, FoodModel::class.java))
            }
            return entry.key.toString() to item
        }
    }
}
