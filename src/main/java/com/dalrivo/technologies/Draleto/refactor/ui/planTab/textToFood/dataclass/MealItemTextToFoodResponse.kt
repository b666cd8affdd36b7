package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.Hit

/**
 * One text-to-food match: the text searched for ([search]) and the search hit found for it
 * ([item]: a FoodElasticV2 or RecipeElasticV2 source with its score). TallariaResultsLogger reads
 * both for its found events; InsertMealItemToMealUseCase reads it back from JSON with Gson.
 */
data class MealItemTextToFoodResponse(
    val search: String = "",
    val item: Hit<GeneralSearchItem>,
)
