/*
 * Builds the full list of meal items for the current user and emits it once into a LiveData scope.
 * Foods with custom servings, quick items and recipes are read using the first four characters of
 * the user id prefix, and each group is sorted and reduced to unique entries. The groups are then
 * merged, adjusted by two serving preferences and sorted together. Any exception is printed and
 * reported, but whatever has been collected is still emitted, so observers always get a list,
 * possibly empty or partly processed.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import app.healthconnect2.SortComparator
import app.ralvevel.label.SelectorMapper
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

class MealItemsLoader(private val viewModel: DatabaseViewModel) {

    suspend fun load(scope: LiveDataScope<List<MealItem>>) {
        val items2 = mutableListOf<MealItem>()

        try {
            val repository = viewModel.repositories.mealRepository
            val prefs = repository.appPreferences
            // If the prefix is shorter than four characters, substring throws, and the catch turns
            // that into an empty emitted list.
            val userPrefix = repository.userSession.userIdPrefix().substring(0, 4)
            val foods = repository.foodLocal.getFoods(userPrefix)

            // Sorting before deduplication decides which duplicate survives: the first one in
            // SortComparator(17) order.
            val items = foods.sortedWith(SortComparator(17))

            val foodsWithCustomServing = items.filter { it.servingsCustom.isNotEmpty() }

            val foodsCopied = foodsWithCustomServing.map { it.toFood().copyFood() }
            val seen = mutableSetOf<Pair<Double, String?>>()
            val uniqueFoods = mutableListOf<Food>()

            // Keep one food per (calories, objectId)
            for (food in foodsCopied) {
                val calories = food.fetchNutritionLabelCalculated().calories
                val key = Pair(calories, food.objectId)
                // seen.add returns false for a key that is already present. For example, two foods
                // with objectId "a" at 120.0 calories keep only the first, while 120.0 and 150.0
                // keep both.
                if (seen.add(key)) {
                    uniqueFoods.add(food)
                }
            }

            val rawQuickItems = repository.quickItemLocal.getQuickItems(userPrefix)
            // Quick items are sorted first too, so the earliest duplicate in SortComparator(18)
            // order is kept.
            val quickItemModels = rawQuickItems.sortedWith(SortComparator(18))
            val quickItemsCopied = quickItemModels.map { it.toQuickItem() }

            val seenQuickItems = mutableSetOf<Pair<Double, String?>>()
            val uniqueQuickItems = mutableListOf<QuickItem>()

            // Keep one quick item per (calories, name)
            for (item in quickItemsCopied) {
                val key = Pair(item.calories, item.name)
                if (seenQuickItems.add(key)) {
                    uniqueQuickItems.add(item)
                }
            }

            val recipeSequence = repository.recipeLocal.getRecipes(userPrefix).asSequence()
            val transformedRecipes = Zl.o_2.y0(Zl.c_2(recipeSequence, SortComparator(19), 2), SelectorMapper(23))
            val filteredRecipes = Zl.j_2(transformedRecipes, true, SelectorMapper(24))
            val recipes: List<Recipe> = Zl.o_2.B0(Zl.c_2(filteredRecipes, SelectorMapper(25), 0))

            // Items are appended as foods, quick items, then recipes not modified by the planner,
            // and the final sort may reorder them.
            items2.addAll(uniqueFoods)
            items2.addAll(uniqueQuickItems)
            items2.addAll(recipes.filter { !it.isModifiedByPlanner })

            // Only RegularItem entries get the serving checks. Both preferences default to true
            // and are read again for every item.
            for (item in items2) {
                if (item is RegularItem) {
                    val validateServing = prefs.prefs.getBoolean("canValidateIfServingSelectedAreMoreThanOne", true)
                    val correctServing = prefs.prefs.getBoolean("canRemoveCorrectServing", true)
                    item.validateIfHasTwoServingsSelected(validateServing)
                    item.correctServingSelected(correctServing)
                }
            }

            if (items2.size > 1) {
                items2.sortWith(SortComparator(16))
            }
        } catch (e: Exception) {
            println(e.message.toString())
            CrashReporter.instance().report(e)
        }

        scope.emit(items2)
        return
    }
}
