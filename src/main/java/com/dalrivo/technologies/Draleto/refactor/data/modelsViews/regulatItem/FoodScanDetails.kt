package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import category.FoodCategory
import java.io.Serializable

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
) : Serializable {

    /** The main category the scan gave the product, or null. */
    fun fetchMainCategory(): String? = category

    /**
     * The typed category the scan names: the subcategory when it matches one, else the category
     * (FoodCategory.findCategory), or null. (Guess: the finer subcategory comes first.)
     */
    fun fetchFoodCategoryV2(): FoodCategory? =
        FoodCategory.findCategory(subcategory) ?: FoodCategory.findCategory(category)
}

/** A front-of-package photo's scan result and the url of the uploaded photo. */
data class RalveVelFrontPackageWithImage(
    val data: FoodScanMobileDetailsResponse?,
    val url: String
) : Serializable
