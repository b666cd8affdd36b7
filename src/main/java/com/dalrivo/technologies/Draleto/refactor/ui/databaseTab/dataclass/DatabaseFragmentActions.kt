package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * What a food sheet opened from the database tab asks its host to do, sent with the host's
 * session id through DatabaseIngredientsViewModel: add the food to the list being built
 * (ingredients of a recipe, items of a log), or close the host.
 */
sealed class DatabaseFragmentActions {

    /** Add [food] to the host's list. */
    data class AddIngredientToList(val food: Food) : DatabaseFragmentActions()

    /** Close the host sheet. */
    object Close : DatabaseFragmentActions()
}
