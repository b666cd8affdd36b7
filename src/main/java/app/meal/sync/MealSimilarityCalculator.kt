/*
 * Scores how much two meals overlap by comparing the names of their eaten items, ignoring case.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import app.database.migrations.AppPreferences
import java.util.Locale

class MealSimilarityCalculator(
        private val sharedPreferences: AppPreferences,
        migrationUseCase: MealItemUseCase
) {
    companion object {
        @JvmStatic
        fun calculateSimilarity(meal1: Meal, meal2: Meal): Float {
            val items1 = meal1.fetchMealItems()
                    .filter { it.isEaten }
                    .map { it.name.lowercase(Locale.ROOT) }

            val items2 = meal2.fetchMealItems()
                    .filter { it.isEaten }
                    .map { it.name.lowercase(Locale.ROOT) }

            // The intersect counts each distinct name once, but the divisor below is meal2's raw
            // eaten-item count. For example, {rice, egg} against {rice, salad, bread} gives 1/3 ≈
            // 0.33, and if meal2 has no eaten items, 0f/0 gives NaN.
            val commonItems = items1.intersect(items2.toSet()).size

            // Calcular la similitud
            val similarity = commonItems.toFloat() / items2.size
            return similarity
        }
    }
}
