package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * A recipe found by the AI logging from the user's text, the recipe counterpart of
 * FoodTallariaItem. Callers treat it as a plain Recipe (its name, toRecipeModel(), opening it in
 * the recipes screen) and only test for this type to tell AI results apart.
 * Like FoodTallariaItem it carries whether the user edited it (hasChanged) and whether the AI's
 * quantity and serving matched the text (matchTypeQuantity, matchTypeServing; editing the
 * quantity marks it matched).
 */
open class RecipeTallaria : Recipe() {
    var hasChanged: Boolean = false
    var matchTypeQuantity: Boolean = true
    var matchTypeServing: Boolean = true
}
