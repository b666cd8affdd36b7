package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import java.io.Serializable

/** What a front-of-package scan gave: brand, name, category label, photo url and the scan result. */
data class CreateFoodPackageData(
    val brand: String = "",
    val name: String = "",
    val category: String = "",
    val imageUrl: String = "",
    val fullData: FoodScanMobileDetailsResponse? = null
) : Serializable {

    /** The photo url and the scan result under the names the request builders read. */
    val urlPackage: String
        get() = imageUrl

    val ralveVelFrontPackageWithImage: FoodScanMobileDetailsResponse?
        get() = fullData
}
