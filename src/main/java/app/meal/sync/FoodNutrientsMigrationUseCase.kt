/*
 * Brings the nutrient data of a list of meals up to the migration version kept in shared
 * preferences. If no food, recipe food or planner food is older than that version, the meals come
 * back unchanged. Otherwise it loads the user into the shared FoodNutrientsMigrationUseCase2 and
 * refetches all items concurrently, replacing each meal's lists in place.
 */
package app.meal.sync

import android.util.Log
import extensions.toArrayList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FoodNutrientsMigrationUseCase(
    private val useCase: FoodNutrientsMigrationUseCase2,
    private val meals: List<Meal>,
    private val forceRecalc: Boolean
) {
    suspend operator fun invoke(): Response<List<Meal>> {
        val lastVersion = useCase.sharedPreferences.getMigrationVersion()

        // A missing version on either side counts as -1
        val needsMigration = meals.any {
            it.foods.any { (it.version ?: -1) < (lastVersion ?: -1) } ||
            it.recipes.any { it.foods.any { (it.version ?: -1) < (lastVersion ?: -1) } } ||
            it.plannerFoods.any { (it.version ?: -1) < (lastVersion ?: -1) }
        }
        // forceRecalc is not checked here, so it only has an effect when at least one item is
        // already outdated.
        if (!needsMigration) {
            Log.d("FoodNutrientsMigrationUseCase", "No Updated needed ")
            return Response.Success(meals)
        }

        return try {
            // All fetchers share this useCase, so the user must be set before any of them start; a
            // null user throws and ends as Response.Error.
            useCase.user = useCase.userRepository.getUser()!!

            // If any child fails, coroutineScope cancels the rest and rethrows into the catch
            // below.
            val updatedMeals: List<Meal> = coroutineScope {
                meals.map { meal ->
                    async {
                        val plannerNew = meal.plannerFoods.map { food ->
                            async { PlannerFoodFetcher(useCase, food, forceRecalc)() }
                        }
                        val foodNew = meal.foods.map { food ->
                            async { FoodFetcher(useCase, food, forceRecalc)() }
                        }
                        val recipeNew = meal.recipes.map { recipe ->
                            async { RecipeFetcher(useCase, recipe, forceRecalc)() }
                        }
                        // awaitAll keeps creation order, so each list keeps its original order;
                        // the input meal objects themselves are mutated and returned.
                        meal.foods = foodNew.awaitAll().toArrayList()
                        meal.recipes = recipeNew.awaitAll().toArrayList()
                        meal.plannerFoods = plannerNew.awaitAll().toArrayList()
                        meal
                    }
                }
            }.awaitAll()

            Response.Success(updatedMeals)

        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        } finally {
            // The early return above sits outside the try, so the no-migration path never reaches
            // this hide call.
            useCase.loadingManager.hide()
        }
    }

}
