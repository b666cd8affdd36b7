/*
 * Produces, on each call, either header data or recommended filter data for the recipes fragment,
 * chosen by the branch fixed at construction. Values are read from the fragment at call time, so
 * it must be attached and its view models set, or requireContext and the non-null assertions
 * throw.
 */
package app.recipes.ui

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.HeaderFilter
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.HeaderRecipe

class RecipeFilterSupplier(
    val recipesFragment: RecipesFragment,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
            // Branch 0 wraps an empty, inactive header filter and a header whose title is the meal
            // name for index 0, then the recommended-categories string and a trailing space, and
            // passes both as one array to xk.p_2.p0.
            0 -> xk.p_2.p0(
                arrayOf<Any>(
                    HeaderFilter(false, ArrayList(), ArrayList(), 0, 0, null, null),
                    HeaderRecipe(
                        null,
                        true,
                        "${MealType.fetchMealNameWithSelectedLanguage(
                            recipesFragment.requireContext(),
                            recipesFragment.mUserViewModel!!,
                            0,
                        )} ${recipesFragment.getString(R.string.recommended_recipes_categories)} ",
                    ),
                ),
            )

            else ->
                FilterData.buildFilterRecomended(
                    recipesFragment.mCurrentDailyRecordViewModelUpdated!!,
                    recipesFragment.mUserViewModel!!,
                    recipesFragment.requireContext(),
                )
        }
}
