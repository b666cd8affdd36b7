package app.compare.foods

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * The amount put in the compare row's quantity field for [serving]: the selected number of
 * servings when it is the selected serving, otherwise 1. Same rule as
 * Recipe.fetchServingQuantityToChange (the Food branch of ServingSelectionAction calls it on a Food).
 */
fun Food.fetchServingQuantityToChange(serving: Serving?): String =
    if (serving != null && serving.isSelected) AppUtils.formatDecimals(selectedNumberOfServing, 1) else "1"
