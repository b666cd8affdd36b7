/*
 * Mode 0 selects the sheet meal matching the meal-type spinner's label; other modes report the
 * sheet's ARGS_IS_FRIN_PLAN_FRAGMENT argument.
 */
package app.meal.listeners

import collections.CollectionUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import mealtypes.MealType3

class MealSelectionAction(val fragment: QuickItemSheet, val mode: Int) : () -> Any {

    override fun invoke(): Any = when (mode) {
        0 -> {
            // Picks the meal whose type matches the spinner's selected meal name
            fragment.meals.firstOrNull { it.mealTypeModel.name == (
                MealType3.entries.firstOrNull {
                    // Each type's name is localized and compared with the spinner text; with no
                    // match, CollectionUtils.defaultElement(fragment.meals) is searched instead.
                    MealType.fetchMealNameWithSelectedLanguage(
                        fragment.requireContext(), fragment.mUserViewModel!!,
                        it.typeKey
                    ) == fragment.binding!!.mealTypeSpinner.selectedItem.toString()
                }?.mealName ?: CollectionUtils.defaultElement(fragment.meals)) }?.apply { fragment.selectMeal(this) }
            println("item selected")
        }

        else -> fragment.arguments?.getBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT") ?: false
    }
}
