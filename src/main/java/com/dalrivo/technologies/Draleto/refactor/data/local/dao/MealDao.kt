package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Upsert
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel

/** The meals of the daily records and the items logged in them, one table per kind of item. */
@Dao
interface MealDao {

    @Upsert
    fun upsertMeals(meals: List<MealModel>)

    @Delete
    fun deleteMeals(meals: List<MealModel>)

    /** Stores the meals, replacing the stored ones with the same mealID. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeals(meals: List<MealModel>)

    @Upsert
    fun upsertFoods(foods: List<FoodModel>)

    @Upsert
    fun upsertRecipes(recipes: List<RecipeModel>)

    @Upsert
    fun upsertPlannerFoods(plannerFoods: List<PlannerFoodModel>)

    @Upsert
    fun upsertQuickItems(quickItems: List<QuickItemModel>)

    @Delete
    fun deleteFoods(foods: List<FoodModel>)

    @Delete
    fun deleteRecipes(recipes: List<RecipeModel>)

    @Delete
    fun deletePlannerFoods(plannerFoods: List<PlannerFoodModel>)

    @Delete
    fun deleteQuickItems(quickItems: List<QuickItemModel>)
}
