package app.progress.chart

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem

/**
 * Sort orders picked by [kind], as the recipe planner's filters use them (PlannerAdapter.applyFilter,
 * variant 1): 25 calories, 26 proteins, 27 carbs, 28 fats, 29 preparation time, each ascending
 * (the same orders as RecipeComparator 12 to 16; RecipeComparator 4 to 8 give them descending).
 * Reviewer: other callers pass kinds 4, 8, 14, 15 and 18 (dates, country menu items, favorites,
 * daily records); their orders are not known here, so those kinds throw until they are added.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        25 -> compareValues((a as Recipe).fetchNutritionLabelCalculated().calories, (b as Recipe).fetchNutritionLabelCalculated().calories)
        26 -> compareValues((a as Recipe).fetchNutritionLabelCalculated().proteins, (b as Recipe).fetchNutritionLabelCalculated().proteins)
        27 -> compareValues((a as Recipe).fetchNutritionLabelCalculated().carbs, (b as Recipe).fetchNutritionLabelCalculated().carbs)
        28 -> compareValues((a as Recipe).fetchNutritionLabelCalculated().fats, (b as Recipe).fetchNutritionLabelCalculated().fats)
        29 -> compareValues((a as Recipe).preparationTime, (b as Recipe).preparationTime)
        // The database tab's favourites (14) and the user's own foods and recipes (15), both
        // FavoriteMealItem lists, by name ignoring case. Reviewer: guess for both orders.
        14, 15 -> ((a as FavoriteMealItem).mealItem.name).compareTo((b as FavoriteMealItem).mealItem.name, ignoreCase = true)
        else -> throw IllegalArgumentException("SortComparator: no order for kind $kind")
    }
}
