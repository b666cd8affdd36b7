/*
 * Brings one Food up to the current migration version by refetching its nutrition data. run
 * returns the food untouched when no migration is required. Otherwise it picks a fetch by the
 * shape of objectId and the search tab, copies the fetched nutrition fields onto the food, and
 * stamps it with the stored migration version.
 */
package app.meal.sync

import app.food.SearchTab
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.util.regex.Matcher
import java.util.regex.Pattern

class FoodMigrationJob(
    private val food: Food,
    private val migrationContext: FoodNutrientsMigrationUseCase2,
    private val category: SearchTab?
) {

    suspend fun run(): Food? {
        if (!food.requireMigration(migrationContext.context)) {
            return food
        }

        // Matches ids made only of digits, e.g. "12345" but not "12a45" or "".
        val pattern: Pattern = Pattern.compile("^\\d+$")
        val matcher: Matcher = pattern.matcher(food.objectId)
        val matches: Boolean = matcher.matches()

        // A digit-only id outside the recipes tab goes to fetchPlannerFood; a null category counts
        // as outside. Every other id, including a digit-only one on the recipes tab, goes to
        // fetchFood.
        val result = if (
            matches
            && food.objectId.isNotEmpty()
            && category != SearchTab.RECIPES_TAB
        ) {
            migrationContext.foodDataSource.fetchPlannerFood(food.objectId)
        } else {
            migrationContext.foodDataSource.fetchFood(food.objectId)
        }

        return when (result) {
            is Response.Success<*> -> {
                // Only the listed fields come from the fetched food; objectId and everything else
                // stay as the original food had them.
                val fetchedFood = result.data as Food
                food.copyFood(
                    nutrients = fetchedFood.nutrients,
                    foodCategory = fetchedFood.foodCategory,
                    foodSubcategory = fetchedFood.foodSubcategory,
                    ingredients = fetchedFood.ingredients,
                    processingLevel = fetchedFood.processingLevel,
                    primaryAllergens = fetchedFood.primaryAllergens,
                    secondaryAllergens = fetchedFood.secondaryAllergens,
                    migrationVersion = migrationContext.sharedPreferences.migrationVersion()
                )
            }
            is Response.Error -> {
                // On a failed fetch, a food with an empty id gets only the new migration version
                // and nothing else; a food with an id is returned with its old version.
                if (food.objectId.isEmpty()) {
                    food.copyFood(
                        migrationVersion = migrationContext.sharedPreferences.migrationVersion()
                    )
                } else {
                    food
                }
            }
            // The data source answers Any; anything but a Response leaves the food as it is.
            else -> food
        }
    }
}
