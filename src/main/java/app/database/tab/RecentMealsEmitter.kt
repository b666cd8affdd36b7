/*
 * Emits to a LiveData the meals fetched between DateUtils.addDays(-15, start of today) and the end
 * of today that hold at least one eaten item, sorted newest day first.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import app.weight.data.DateUtils

 suspend fun LiveDataScope<List<Meal>>.emitRecentMeals(
    viewModel: DatabaseViewModel
) {
    val metrics = viewModel.repositoryHolder.mealRepository
    val safe = try {
        val list = mutableListOf<Meal>()
        println("RECENT MEALS INIT ${java.util.Date()}")
        metrics.localStore.prepare()
        metrics.mealsDao.fetchMealsBetween(
            startDate = DateUtils.addDays(-15, DateUtils.startOfDay(Date())),
            endDate = DateUtils.endOfDay(Date())
        ).forEach {
            // The !! throws if toMeal returns null; the catch below turns that, like any other
            // exception, into an empty list.
            val meal = it.toMeal()!!
            // Food lists whose options are all empty are removed from the meal before its eaten
            // items are checked.
            meal.foods.removeIf { foodList ->
                foodList.areAllOptionsEmpty()
            }
            val itemsEaten = meal.fetchMealItems()
            if (itemsEaten.isNotEmpty() && itemsEaten.any{it.isEaten}) {
                list.add(meal)
            }
        }
        if (list.size > 1) {
            list.sortByDescending {
                it.day
            }
        }
        list
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList<Meal>()
    }
    // Emits exactly once, either the filtered list or an empty list after a failure.
    emit(safe)
}
