package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/** The energy read from a nutrition label: value and unit ("kcal", "kj"). */
data class EnergyCloudModel(
    val value: Double,
    val unit: String
) : Serializable

/** The serving read from a nutrition label: amount, unit of the size, size and name. */
data class ServingCloudModel(
    val amount: Double?,
    val unit: String?,
    val size: Double?,
    val name: String?
) : Serializable

/**
 * What the label scan (foodScanMobileNutrients) read from a nutrition label photo: whether it is
 * a valid product, the package type, the serving, the energy and one entry per nutrient, null
 * when the label does not show it.
 */
data class FoodScanMobileNutrientsResponse(
    val validProduct: Boolean? = null,
    val packageType: String? = null,
    val serving: ServingCloudModel? = null,
    val energy: EnergyCloudModel? = null,
    val protein: NutrientCloudModel? = null,
    val carbs: NutrientCloudModel? = null,
    val net_carbs: NutrientCloudModel? = null,
    val sugars: NutrientCloudModel? = null,
    val added_sugars: NutrientCloudModel? = null,
    val fat: NutrientCloudModel? = null,
    val sat_fat: NutrientCloudModel? = null,
    val trans_fat: NutrientCloudModel? = null,
    val polyunsaturated_fat: NutrientCloudModel? = null,
    val sodium: NutrientCloudModel? = null,
    val salt: NutrientCloudModel? = null,
    val fiber: NutrientCloudModel? = null,
    val cholesterol: NutrientCloudModel? = null,
    val insoluble_fiber: NutrientCloudModel? = null,
    val soluble_fiber: NutrientCloudModel? = null,
    val creatine: NutrientCloudModel? = null,
    val iron: NutrientCloudModel? = null,
    val manganese: NutrientCloudModel? = null,
    val magnesium: NutrientCloudModel? = null,
    val calcium: NutrientCloudModel? = null,
    val vitamin_a: NutrientCloudModel? = null,
    val vitamin_b1: NutrientCloudModel? = null,
    val vitamin_b2: NutrientCloudModel? = null,
    val vitamin_b3: NutrientCloudModel? = null,
    val vitamin_b5: NutrientCloudModel? = null,
    val vitamin_b6: NutrientCloudModel? = null,
    val vitamin_b9: NutrientCloudModel? = null,
    val vitamin_d: NutrientCloudModel? = null,
    val vitamin_c: NutrientCloudModel? = null,
    val vitamin_e: NutrientCloudModel? = null,
    val vitamin_k: NutrientCloudModel? = null,
    val zinc: NutrientCloudModel? = null,
    val omega3: NutrientCloudModel? = null,
    val omega6: NutrientCloudModel? = null,
    val alcohol: NutrientCloudModel? = null,
    val caffeine: NutrientCloudModel? = null,
    val water: NutrientCloudModel? = null,
    val potassium: NutrientCloudModel? = null,
    val phosphorus: NutrientCloudModel? = null,
    val copper: NutrientCloudModel? = null,
    val selenium: NutrientCloudModel? = null,
    val vitamin_b12: NutrientCloudModel? = null,
    val folate: NutrientCloudModel? = null,
) : Serializable

/** A nutrition label photo's scan result and the url of the uploaded photo. */
data class RalveVelNutritionLabelWithImage(
    val data: FoodScanMobileNutrientsResponse?,
    val url: String
) : Serializable
