/*
 * Runs a migration job for each food of a recipe concurrently in the caller's scope, waits for all
 * of them, and stores the results back on the recipe. The loader can also be invoked directly as a
 * suspend function of that scope.
 */
package app.meal.sync

import app.food.SearchTab
import app.tasks.failure.CrashReporter
import util.DataUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RecipeFoodsLoader(
    private val recipe: Recipe,
    private val useCase: FoodNutrientsMigrationUseCase2,
    private val dataSourceProvider: SearchTab?
) : suspend (CoroutineScope) -> Response<Recipe> {
    override suspend fun invoke(p1: CoroutineScope): Response<Recipe> = load(p1)

    suspend fun load(scope: CoroutineScope): Response<Recipe> {
        try {
            val deferredFoods =
                recipe.foods.map { food -> scope.async { FoodMigrationJob(food, useCase, dataSourceProvider).run() } }
            val foods = deferredFoods.awaitAll()
            recipe.foods = DataUtils.toFoodList(foods)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.getInstance().record(e)
        }
        // Success is returned even when a job failed. In that case the recipe keeps its old foods,
        // because the assignment was skipped.
        return Response.Success(recipe)
    }
}
