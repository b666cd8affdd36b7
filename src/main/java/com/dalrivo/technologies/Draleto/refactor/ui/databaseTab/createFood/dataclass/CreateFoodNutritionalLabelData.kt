package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import java.io.Serializable

/**
 * The values a nutrition label scan gave, as text with their units ("12 g"), the uploaded photo
 * url and the whole scan result.
 */
data class CreateFoodNutritionalLabelData(
    val servingName: String = "",
    val servingSize: String = "",
    val calories: String = "",
    val fat: String = "",
    val saturatedFat: String = "",
    val transFat: String = "",
    val sodium: String = "",
    val carbs: String = "",
    val fiber: String = "",
    val sugar: String = "",
    val protein: String = "",
    val imageUrl: String = "",
    val fullData: FoodScanMobileNutrientsResponse? = null
) : Serializable {

    /** The serving name and serving size under the names the request builders read. */
    val portionName: String
        get() = servingName

    val portionWeight: String
        get() = servingSize

    /** The scan result and the photo url under the names the request builders read. */
    val scanData: FoodScanMobileNutrientsResponse?
        get() = fullData

    val urlLabel: String
        get() = imageUrl
}
