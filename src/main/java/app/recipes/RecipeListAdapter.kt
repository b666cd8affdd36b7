package app.recipes

import app.plan.recipe.PlannerAdapter

/**
 * The recipe list as its row clicks name it (MultiActionClickListener 13 and 17): PlannerAdapter,
 * whose recipe rows register exactly those clicks (MultiActionClickListener(adapter, recipe, 13 /
 * 17)). Kotlin only: the Java holders of this package that name RecipeListAdapter are not joined.
 */
typealias RecipeListAdapter = PlannerAdapter

/**
 * Who the rows report to: PlannerAdapter.owner (the RecipesFragment for the recipes screen's list,
 * which the clicks open the recipe on).
 */
val PlannerAdapter.listener: Any?
    get() = owner
