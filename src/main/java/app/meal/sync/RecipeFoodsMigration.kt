/*
 * Migrates every food of a recipe to the current food version by refetching its data, with one
 * concurrent job per food in the caller's scope, and replaces the recipe's foods with the results.
 * Foods that need no migration, or whose fetch answers an error, are kept as they are. An
 * exception thrown in any job makes the whole call return an error and leaves the recipe's foods
 * untouched.
 */
package app.meal.sync

import app.tasks.failure.CrashReporter
import util.DataUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RecipeFoodsMigration(
    private val recipe: Recipe,
    private val context: FoodNutrientsMigrationUseCase2
) : suspend (CoroutineScope) -> Response<Recipe> {
    override suspend fun invoke(p1: CoroutineScope): Response<Recipe> = migrate(p1)

    suspend fun migrate(scope: CoroutineScope): Response<Recipe> {
        return try {
            val deferredFoods =
                recipe.foods.map { food -> scope.async { migrateFood(food as PlannerFood) } }
            val foods = deferredFoods.awaitAll()
            recipe.foods = DataUtils.toFoodList(foods)
            Response.Success(recipe)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.getInstance().record(e)
            Response.Error(e)
        }
    }

    private suspend fun migrateFood(food: PlannerFood): Food {
        if (!food.requireMigration(context.context)) return food
        val foodDataState = context.foodDataSource.fetchPlannerFood(food.objectId!!)
        when (foodDataState) {
            is Response.Success<*> -> {
                val data = foodDataState.data as PlannerFood
                // The copy keeps the food's own identity fields and takes only the nutrition,
                // category, ingredient, processing and allergen data from the fetched food,
                // stamping the current food version.
                return food.copy(
                    nutrients = data.nutrients,
                    foodCategory = data.foodCategory,
                    foodSubcategory = data.foodSubcategory,
                    ingredients = data.ingredients,
                    processingLevel = data.processingLevel,
                    primaryAllergens = data.primaryAllergens,
                    secondaryAllergens = data.secondaryAllergens,
                    foodVersion = context.sharedPreferences.currentFoodVersion
                )
            }
            is Response.Error -> return food
            // The data source answers Any; anything but a Response keeps the food.
            else -> return food
        }
    }
}
