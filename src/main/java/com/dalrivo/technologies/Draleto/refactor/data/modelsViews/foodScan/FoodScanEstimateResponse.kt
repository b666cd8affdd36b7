package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import java.io.Serializable

/** The estimate (foodScanMobileEstimate) made from a package scan and a label scan: the merged details and nutrients. */
data class FoodScanEstimateResponse(
    val details: FoodScanMobileDetailsResponse? = null,
    val nutrients: FoodScanMobileNutrientsResponse? = null
) : Serializable
