package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData

import java.io.IOException
import java.io.Serializable

/**
 * Open so other item types can extend it. Serializable so instances can be passed through Java
 * serialization.
 */
open class Food : RegularItem(), Serializable {

    /**
     * Holds request builders that need no Food instance.
     */
    companion object {

        /**
         * Builds the scan-food request map from the label data, the package data and the user's
         * country and language. The unit comes from the letters in portionWeight, lowercased;
         * letters that match no case, or no letters at all, fall back to "g". IOException is
         * declared for Java callers.
         */
        @Throws(IOException::class)
        fun createFoodScanRequest(
            user: User,
            createFoodNutritionalLabelData: CreateFoodNutritionalLabelData,
            createFoodPackageData: CreateFoodPackageData,
            barcode:String?
        ): HashMap<String, Any?> {
            // Detectar la unidad del serving a partir de las letras del peso de la porción
            val unit = when (createFoodNutritionalLabelData.portionWeight
                .filter { it.isLetter() }
                .lowercase().trim().toString()){
                "g" -> "g"
                "ml" -> "ml"
                "oz","ounces","onza" -> "oz"
                "fl_oz" -> "fl_oz"
                "mililitros" -> "ml"
                else -> "g"
            }
            // Only digits and '.' are kept, so "100 g" gives 100.0 and "1.5oz" gives 1.5. If no
            // number can be parsed (empty, no digits, or two dots as in "1.2.3"), the size falls
            // back to 1.0.
            val servingSize = (createFoodNutritionalLabelData.portionWeight.filter { it.isDigit() || it == '.' }
                .toString().toDoubleOrNull() ?: 1.0)

            // Nutrient map sent under "nutrients". The serving amount is always 1.0, so "size" and
            // "unit" describe one portion. Calories that are not numeric become 0.0 kcal. When
            // scanData is null, every nutrient entry is built from null by
            // createFoodScanRequestMapItem4.
            val original = hashMapOf<String, Any?>(
                "validProduct" to true,
                "packageType" to "single",
                "serving" to mapOf(
                    "amount" to 1.0,
                    "name" to createFoodNutritionalLabelData.portionName,
                    "size" to servingSize,
                    "unit" to unit
                ),
                "energy" to mapOf(
                    "value" to (createFoodNutritionalLabelData.calories.toDoubleOrNull() ?: 0.0),
                    "unit" to "kcal",
                    "source" to "official"
                ),

                "protein"  to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.protein)),
                "carbs"    to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.carbs)),
                "fat"      to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.fat)),
                "sat_fat"  to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sat_fat)),
                "trans_fat"to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.trans_fat)),
                "cholesterol" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.cholesterol)),
                "fiber" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.fiber)),
                "sugars" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sugars)),
                "added_sugars" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.added_sugars)),
                "sodium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sodium)),
                "salt" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.salt)),
                "potassium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.potassium)),
                "calcium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.calcium)),
                "phosphorus" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.phosphorus)),
                "magnesium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.magnesium)),
                "iron" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.iron)),
                "zinc" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.zinc)),
                "copper" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.copper)),
                "manganese" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.manganese)),
                "selenium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.selenium)),
                "vitamin_a" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_a)),
                "vitamin_c" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_c)),
                "vitamin_d" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_d)),
                "vitamin_e" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_e)),
                "vitamin_k" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_k)),
                "vitamin_b1" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b1)),
                "vitamin_b2" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b2)),
                "vitamin_b3" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b3)),
                "vitamin_b5" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b5)),
                "vitamin_b6" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b6)),
                "vitamin_b12" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b12)),
                "folate" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.folate)),
                "omega3" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.omega3)),
                "omega6" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.omega6)),
                "alcohol" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.alcohol)),
                "caffeine" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.caffeine)),
                "water" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.water))
            )
            // Request body. Only the brand is trimmed; the name and category are sent as entered.
            // subcategory and processingLevel are null when there is no front-package scan, and
            // barcode may be null. All are kept as keys with null values.
            return hashMapOf<String, Any?>(
                "nutrients" to original,

                // Bloque details
                "details" to mapOf(
                    "name" to createFoodPackageData.name,
                    "brand" to createFoodPackageData.brand.trim(),
                    "category" to createFoodPackageData.category,
                    "subcategory" to createFoodPackageData.ralveVelFrontPackageWithImage?.subcategory,
                    "processingLevel" to createFoodPackageData.ralveVelFrontPackageWithImage?.processingLevel
                ),
                // Metadatos
                "country" to user.country,
                "language" to user.language,
                "barcode" to barcode,
                "packageImage" to createFoodPackageData.urlPackage,
                "labelImage" to createFoodNutritionalLabelData.urlLabel,
                "platform" to "Android"
            )
        }


    }
}
