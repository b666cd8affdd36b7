package com.dalrivo.technologies.Draleto.refactor.data.local.models.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/** A stored meal with the items whose mealUID is its mealID, one list per kind of item. */
data class MealsRelations(
    @Embedded
    val meal: MealModel,
    @Relation(parentColumn = "mealID", entityColumn = "mealUID")
    val foods: List<FoodModel>,
    @Relation(parentColumn = "mealID", entityColumn = "mealUID")
    val recipes: List<RecipeModel>,
    @Relation(parentColumn = "mealID", entityColumn = "mealUID")
    val plannerFoods: List<PlannerFoodModel>,
    @Relation(parentColumn = "mealID", entityColumn = "mealUID")
    val quickItems: List<QuickItemModel>
) {

    /** The meal with its items; null when MealModel.toMeal gives null. */
    fun toMeal(): Meal? {
        val result = meal.toMeal() ?: return null
        result.foods = ArrayList(foods.map { it.toFood() })
        result.recipes = ArrayList(recipes.map { it.toRecipe() })
        result.plannerFoods = ArrayList(plannerFoods.map { it.toPlannerFood() })
        result.quickItems = ArrayList(quickItems.map { it.toQuickItem() })
        return result
    }
}
