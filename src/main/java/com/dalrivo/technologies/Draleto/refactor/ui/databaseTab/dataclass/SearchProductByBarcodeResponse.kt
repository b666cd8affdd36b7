package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.io.Serializable

/**
 * The result of a barcode lookup: the foods found for [barcode] (null when none), how the lookup
 * ended, whether the foods are the user's favourites rather than index foods, and whether the
 * lookup failed on the server.
 */
data class SearchProductByBarcodeResponse(
    val food: List<Food>? = null,
    val barcode: String = "",
    val responseEnum: BarcodeResponseType = BarcodeResponseType.BARCODE_NOT_FOUND_IN_ELASTIC,
    val isFavoriteBarcode: Boolean = false,
    val isServerError: Boolean = false
) : Serializable {

    val isFromFavorites: Boolean get() = isFavoriteBarcode
}
