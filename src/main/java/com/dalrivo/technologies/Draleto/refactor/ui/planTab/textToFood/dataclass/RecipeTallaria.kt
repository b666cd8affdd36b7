package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * A recipe found by the AI logging from the user's text, the recipe counterpart of
 * FoodTallariaItem. Callers treat it as a plain Recipe (its name, toRecipeModel(), opening it in
 * the recipes screen) and only test for this type to tell AI results apart.
 * GUESS: no AI-specific fields of its own; none of its callers reads any.
 */
open class RecipeTallaria : Recipe()
