package datasource

import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import javax.inject.Inject

/**
 * The stored meals and their items (MealDao). Inserts and updates replace a stored row with the
 * same key; an empty list writes nothing.
 */
class MealLocalDataSource @Inject constructor(
    private val database: DraletoDatabase
) {

    private val mealDao get() = database.mealDao()

    fun insertMeals(meals: List<MealModel>) {
        if (meals.isNotEmpty()) mealDao.insertMeals(meals)
    }

    fun updateMeals(meals: List<MealModel>) {
        if (meals.isNotEmpty()) mealDao.upsertMeals(meals)
    }

    fun deleteMeals(meals: List<MealModel>) {
        if (meals.isNotEmpty()) mealDao.deleteMeals(meals)
    }

    fun insertFoods(foods: List<FoodModel>) {
        if (foods.isNotEmpty()) mealDao.upsertFoods(foods)
    }

    fun updateFoods(foods: List<FoodModel>) = insertFoods(foods)

    fun deleteFoods(foods: List<FoodModel>) {
        if (foods.isNotEmpty()) mealDao.deleteFoods(foods)
    }

    fun insertRecipes(recipes: List<RecipeModel>) {
        if (recipes.isNotEmpty()) mealDao.upsertRecipes(recipes)
    }

    fun updateRecipes(recipes: List<RecipeModel>) = insertRecipes(recipes)

    fun deleteRecipes(recipes: List<RecipeModel>) {
        if (recipes.isNotEmpty()) mealDao.deleteRecipes(recipes)
    }

    fun insertPlannerFoods(plannerFoods: List<PlannerFoodModel>) {
        if (plannerFoods.isNotEmpty()) mealDao.upsertPlannerFoods(plannerFoods)
    }

    fun updatePlannerFoods(plannerFoods: List<PlannerFoodModel>) = insertPlannerFoods(plannerFoods)

    fun deletePlannerFoods(plannerFoods: List<PlannerFoodModel>) {
        if (plannerFoods.isNotEmpty()) mealDao.deletePlannerFoods(plannerFoods)
    }

    fun insertQuickItems(quickItems: List<QuickItemModel>) {
        if (quickItems.isNotEmpty()) mealDao.upsertQuickItems(quickItems)
    }

    fun updateQuickItems(quickItems: List<QuickItemModel>) = insertQuickItems(quickItems)

    fun deleteQuickItems(quickItems: List<QuickItemModel>) {
        if (quickItems.isNotEmpty()) mealDao.deleteQuickItems(quickItems)
    }
}
