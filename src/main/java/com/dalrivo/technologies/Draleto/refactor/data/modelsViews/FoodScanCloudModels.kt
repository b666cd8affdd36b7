package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/** The energy read from a nutrition label: value and unit ("kcal", "kj"). */
data class EnergyCloudModel(
    val value: Double,
    val unit: String
) : Serializable

/** The serving read from a nutrition label: amount, name, size and unit of the size. */
data class ServingCloudModel(
    val amount: Double?,
    val name: String?,
    val size: Double?,
    val unit: String?
) : Serializable

/**
 * What the label scan (foodScanMobileNutrients) read from a nutrition label photo: the serving,
 * the energy and one entry per nutrient, null when the label does not show it.
 */
data class FoodScanMobileNutrientsResponse(
    val serving: ServingCloudModel? = null,
    val energy: EnergyCloudModel? = null,
    val protein: NutrientCloudModel? = null,
    val carbs: NutrientCloudModel? = null,
    val fat: NutrientCloudModel? = null,
    val sat_fat: NutrientCloudModel? = null,
    val trans_fat: NutrientCloudModel? = null,
    val cholesterol: NutrientCloudModel? = null,
    val fiber: NutrientCloudModel? = null,
    val sugars: NutrientCloudModel? = null,
    val added_sugars: NutrientCloudModel? = null,
    val sodium: NutrientCloudModel? = null,
    val salt: NutrientCloudModel? = null,
    val potassium: NutrientCloudModel? = null,
    val calcium: NutrientCloudModel? = null,
    val phosphorus: NutrientCloudModel? = null,
    val magnesium: NutrientCloudModel? = null,
    val iron: NutrientCloudModel? = null,
    val zinc: NutrientCloudModel? = null,
    val copper: NutrientCloudModel? = null,
    val manganese: NutrientCloudModel? = null,
    val selenium: NutrientCloudModel? = null,
    val vitamin_a: NutrientCloudModel? = null,
    val vitamin_c: NutrientCloudModel? = null,
    val vitamin_d: NutrientCloudModel? = null,
    val vitamin_e: NutrientCloudModel? = null,
    val vitamin_k: NutrientCloudModel? = null,
    val vitamin_b1: NutrientCloudModel? = null,
    val vitamin_b2: NutrientCloudModel? = null,
    val vitamin_b3: NutrientCloudModel? = null,
    val vitamin_b5: NutrientCloudModel? = null,
    val vitamin_b6: NutrientCloudModel? = null,
    val vitamin_b12: NutrientCloudModel? = null,
    val folate: NutrientCloudModel? = null,
    val omega3: NutrientCloudModel? = null,
    val omega6: NutrientCloudModel? = null,
    val alcohol: NutrientCloudModel? = null,
    val caffeine: NutrientCloudModel? = null,
    val water: NutrientCloudModel? = null,
) : Serializable

/**
 * What the package scan (foodScanMobileDetails) read from a front-of-package photo: the product
 * name, brand, category, subcategory and processing level, null when not read.
 */
data class FoodScanMobileDetailsResponse(
    val name: String? = null,
    val brand: String? = null,
    val category: String? = null,
    val subcategory: String? = null,
    val processingLevel: String? = null
) : Serializable
