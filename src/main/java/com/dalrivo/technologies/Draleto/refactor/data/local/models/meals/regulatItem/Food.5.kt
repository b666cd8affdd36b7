package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import android.content.SharedPreferences
import appcontext.getAppContext
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import utils.AppUtils
import java.io.Serializable
import java.util.Date

open class Food(
    override val isCreatedByUser: Boolean,
    override var isFavorite: Boolean,
    override var cookingState: String?,
    override var isVerified: Boolean?,
    override var selectedCokkingState: String,
    override val isGeneratedByAI: Boolean,
    override val ingredients: List<String>?,
    override val primaryAllergens: List<String>?,
    override val secondaryAllergens: List<String>?
) : RegularItem(), Serializable {

    /**
     * The parsed quantity from the custom serving, or else from selectedServing, scales the
     * serving count. For example, quantity 2 and 1.5 servings give 3.0. With no quantity, the raw
     * serving text is returned unchanged.
     */
    fun fetchSelectedNumberOfServingsBySelectedServings(customServing: Serving?): String {
        val (_, quantity, _) = AppUtils.parseServingQuantity(customServing ?: selectedServing)
        return if (quantity != null) j_2.n0(quantity * selectedNumberOfServing, 1) else selectedNumberOfServingsRaw
    }

    /**
     * This is the numeric twin of the method above. With no parsed quantity, the plain serving
     * count is returned, for example 1.5 stays 1.5.
     */
    fun fetchSelectedNumberOfServingsBySelectedServingsDouble(customServing: Serving?): Double {
        val (_, quantity, _) = AppUtils.parseServingQuantity(customServing ?: selectedServing)
        return if (quantity != null) quantity * selectedNumberOfServing else selectedNumberOfServing
    }

    fun foodToLog(showCookingState: Boolean): String {
        val isEnglish = UserSession.currentUser?.getLanguage() == "EN"
        val appContext = DraletoApplication.appContext
        val context = getAppContext()
        val brandText = if (brand?.isNotEmpty() == true) brand else null
        val servingSizeText = if (selectedServing.validateIfItIsServingsDefault()) {
            ""
        } else {
            val size = j_2.n0(totalSize, 1)
            " - $size ${selectedServing.getSizeLabelMetric()}"
        }
        val brandDisplayText = if (brandText.isNullOrEmpty()) "" else "- $brandText"
        // Lógica del estado de cocción
        val cookingLabel = if (showCookingState) {
            // A chosen cooking state wins over the food's own cookingState. The stored one is used
            // only when nothing was selected.
            if (selectedCokkingState.isEmpty()) {
                // Only "Raw" and "Boiled" produce a label, and any other value gives an empty
                // string. English puts the state word before the cooking_state text, and other
                // languages put it after.
                when (cookingState) {
                    "Raw" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.raw)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw)})"
                        }
                    }
                    "Boiled" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.cooked)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.cooked)})"
                        }
                    }
                    else -> ""
                }
            } else {
                when (selectedCokkingState) {
                    "Raw" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.raw)} ${context.getString(R.string.cooking_state)}${")"}"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw)})"
                        }
                    }
                    "Boiled" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.cooked)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.cooked)})"
                        }
                    }
                    else -> ""
                }
            }
        } else {
            ""
        }.takeIf { it.isNotEmpty() } ?: ""
        val number = generateNumberForMainPortion(false)

        // With no brand, brandDisplayText is empty and the spaces around it remain in the result.
        return "$name $brandDisplayText - $number $cookingLabel"
    }


    fun generateFoodHashMapWhenUserCreateRecipe(isImperialMetric: Boolean, sharedPreferencesDraleto: AppPreferences): HashMap<String, Any?> {
        val hashMap = hashMapOf<String, Any?>(
            "nombre" to name,
            "marca" to brand,
            "nombrePorcion" to selectedServing.getName(),
            "porcion" to selectedServing.getSize(),
            "clase" to category,
            "cal" to nutritionLabel.getCalories(),
            "prot" to nutritionLabel.getProteins(),
            "fat" to nutritionLabel.getFats(),
            "carb" to nutritionLabel.getCarbs(),
            "fatTrans" to (nutritionLabel.getTransFats()?.toDouble() ?: 99999.0),
            "fatSat" to (nutritionLabel.getSatFats()?.toDouble() ?: 99999.0),
            "sodio" to (nutritionLabel.getSodium()?.toDouble() ?: 99999.0),
            "sal" to (nutritionLabel.getSalt()?.toDouble() ?: 99999.0),
            "fibra" to (nutritionLabel.getFiber()?.toDouble() ?: 99999.0),
            "azucar" to (nutritionLabel.getSugars()?.toDouble() ?: 99999.0),
            "factor" to sizeConversionFactor,
            "favorito" to isFavorite,
            "tipoUnidad" to selectedServing.getUnit(),
            "gramosTotalReceta" to totalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit,
            "tamanoPorcion" to selectedServing.getSize(),
            "tipoPeso" to (cookingState ?: ""),
            "selectedTipoPeso" to selectedCokkingState,
            "descCant" to generateNumberForMainPortion(isImperialMetric),
            "plural" to "",
            "androidVersion" to 1297
        )

        // Agregar 'nutrients' si está presente
        if (nutrients != null) {
            // The !! after the null check is needed because Kotlin cannot smart-cast these open,
            // inherited properties. Optional keys are added only when set, so absent values never
            // reach the map as null.
            hashMap["nutrients"] = nutrients!!
        }

        // Agregar 'foodCategory' si está presente
        if (foodCategory != null) {
            hashMap["foodCategory"] = foodCategory!!.id
        }

        // Agregar 'foodSubcategory' si está presente
        if (foodSubcategory != null) {
            hashMap["foodSubcategory"] = foodSubcategory!!.id
        }

        // Agregar 'ingredients' si está presente
        if (ingredients != null) {
            hashMap["ingredients"] = ingredients!!
        }

        // Agregar 'processingLevel' si está presente
        if (processingLevel != null) {
            hashMap["processingLevel"] = processingLevel!!.getId()
        }

        // Agregar 'primaryAllergens' si está presente
        if (primaryAllergens != null) {
            hashMap["primaryAllergens"] = primaryAllergens!!
        }

        // Agregar 'secondaryAllergens' si está presente
        if (secondaryAllergens != null) {
            hashMap["secondaryAllergens"] = secondaryAllergens!!
        }

        // Agregar 'version' si está presente
        val version = sharedPreferencesDraleto.getCurrentFoodVersion()
        // If no food version is stored, the "version" key is left out entirely.
        if (version != null) {
            hashMap["version"] = version
        }

        // Agregar 'isVerified' si está presente
        if (isVerified != null) {
            hashMap["isVerified"] = isVerified!!
        }

        // An empty objectId falls back to firestoreId, and then to "" when that is null too.
        hashMap["objectId"] = if (objectId.isNotEmpty()) objectId else firestoreId ?: ""
        return hashMap
    }

    fun generateHasMapToUploadToFavoriteCollection(context: Context): HashMap<String, Any?> {
        val sharedPreferencesDraleto: SharedPreferences = g_2.l0(context)
        Gson()
        // linkedMapOf keeps insertion order and is still a HashMap, so it fits the declared return
        // type.
        return linkedMapOf<String, Any?>(
            "nombre" to name,
            "marca" to brand,
            "clase" to category,
            "cal" to nutritionLabel.getCalories(),
            "prot" to nutritionLabel.getProteins(),
            "fat" to nutritionLabel.getFats(),
            "carb" to nutritionLabel.getCarbs(),
            "fatTrans" to (nutritionLabel.getTransFats()?.toDouble() ?: 0.0),
            "fatSat" to (nutritionLabel.getSatFats()?.toDouble() ?: 0.0),
            "sodio" to (nutritionLabel.getSodium()?.toDouble() ?: 0.0),
            "sal" to (nutritionLabel.getSalt()?.toDouble() ?: 0.0),
            "fibra" to (nutritionLabel.getFiber()?.toDouble() ?: 0.0),
            "azucar" to (nutritionLabel.getSugars()?.toDouble() ?: 0.0),
            "factor" to sizeConversionFactor,
            "favorito" to true,
            "tipoUnidad" to servingUnit,
            "tipoPeso" to (cookingState ?: ""),
            "creadoUsuario" to isCreatedByUser,

            "nombrePorcion" to servings[0].getName(),
            "porcion" to servings[0].getSize(),
            "nombrePorcion2" to if (servings.size > 1) servings[1].getName() else "",
            "porcion2" to if (servings.size > 1) servings[1].getSize() else 0,
            "nombrePorcion3" to if (servings.size > 2) servings[2].getName() else "",
            "porcion3" to if (servings.size > 2) servings[2].getSize() else 0,
            "nombrePorcion4" to if (servings.size > 3) servings[3].getName() else "",
            "porcion4" to if (servings.size > 3) servings[3].getSize() else 0,
            "id" to objectId.toString(),
            "savedInFavoritesDate" to Date(),
            "isGeneratedByAI" to isGeneratedByAI
        ).apply {
            // barCode is written only for a non-empty list, so foods without codes carry no key.
            if (barCodes.isNotEmpty()) {
                put("barCode", barCodes)
            }

            subcollection?.let { put("subcollection", it) }

            nutrients?.let { put("nutrients", it) }

            foodCategory?.let { put("foodCategory", it.id) }

            foodSubcategory?.let { put("foodSubcategory", it.id) }

            ingredients?.let { put("ingredients", it) }

            processingLevel?.let { put("processingLevel", it.getId()) }

            primaryAllergens?.let { put("primaryAllergens", it) }

            secondaryAllergens?.let { put("secondaryAllergens", it) }

            val version = sharedPreferencesDraleto.getInt("currentFoodVersion", -1)
            // -1 is the getInt default, so it means no version is stored, and the key is omitted
            // then.
            if (version != -1)
                put("version", version)

            ghostServing?.let { put("ghostServing", it) }
        }
    }
}
