package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.FoodElasticV2

/**
 * The reply of a barcode lookup (fetchBarcodeWeb, the Functions fallback): the index foods with
 * that barcode and the user's favourite foods with it. Either list may be empty.
 */
data class FetchBarcodeResponseV2(
    val elasticFoods: List<FoodElasticV2> = emptyList(),
    val favoriteFoods: List<FoodElasticV2> = emptyList()
)
