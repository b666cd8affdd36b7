package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ServingGeneralSearchResponse

/**
 * What calculateServingDetails works out for one text-to-food item: whether the serving was
 * matched (and is not the plain 100 g / 100 ml one turned into 1-unit servings: [isNot100GorMl]),
 * whether everything matched ([isMatchType]), the amount text ([serving]) and its kind ([unit]:
 * "number" or "fraction"), and the item's servings with the chosen one selected ([allServings]).
 */
data class ServingCalculationResult(
    val isNot100GorMl: Boolean,
    val isMatchType: Boolean,
    val serving: String,
    val unit: String,
    val allServings: List<ServingGeneralSearchResponse>,
)
