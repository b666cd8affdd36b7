package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import Bc.CountryCodes
import am.StringReplacer
import am.StringUtils
import android.content.Context
import android.content.SharedPreferences
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import app.utils.AppUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import xk.CollectionUtils
import com.google.gson.Gson

open class Food : RegularItem(), Serializable {

    private var category: String = ""
    private val barCodes: List<String> = listOf()
    private var isFavorite = false
    private val isCreatedByUser = false
    private val brand = ""
    private var cookingState: String? = ""
    private var isVerified: Boolean? = false
    private val isGeneratedByAI: Boolean = false
    private var firestoreId: String? = null

    /**
     * Null ingredient or allergen lists are left out of the generated maps instead of being
     * written as null.
     */
    private val ingredients: List<String>? = emptyList()

    private val primaryAllergens: List<String>? = emptyList()
    private val secondaryAllergens: List<String>? = emptyList()


    open fun getBarCodes(): List<String> {
        return barCodes
    }

    open fun getBrand(): String {
        return brand
    }

    override fun getCategory(): String {
        return category
    }

    /**
     * Category checks are exact, case-sensitive matches on the stored category text.
     */
    fun getCategoryOil(): Boolean{
        return getCategory() == "Aceites"
    }

    fun getCategoryProtein(): Boolean{
        return getCategory() == "Carne de Pollo" ||
                getCategory() == "Pescados y Mariscos" ||
                getCategory() == "Carne de Pavo" ||
                getCategory() == "Carne de Res" ||
                getCategory() == "Carne de Cerdo" ||
                getCategory() == "Huevo" ||
                getCategory() == "Productos de Soya" ||
                getCategory() == "Menestras" ||
                getCategory() == "Hamburguesas"
    }

    fun getCategorySauces(): Boolean{
        return getCategory() == "Salsas y Condimentos"
    }

    /**
     * A zero factor is replaced by 1.0 so that a later multiply or divide by it keeps the value.
     * For example, 0.0 gives 1.0 and 2.5 stays 2.5.
     */
    fun getConversionFactorNoZero(): Double{
        return if (getSizeConversionFactor() == 0.0) 1.0 else getSizeConversionFactor()
    }

    open fun getCookingState(): String? {
        return cookingState
    }

    // 99999.0 marks a nutrient value that is not known
    fun generateHashMapToUpdateFavoriteItem(context: Context):HashMap<String, Any?> {
        val preferences: SharedPreferences = g_2.l0(context)
        Gson()
        // Insertion order is kept. The serving name falls back to the selected serving when the
        // total serving name is empty, and the size does the same when the total size is 0.0.
        return linkedMapOf<String, Any?>(
            Pair("nombre", getName()),
            Pair("marca", getBrand()),
            Pair("nombrePorcion", getTotalServingName().ifEmpty {getSelectedServing().getName()}),
            Pair("porcion", if (getTotalServingSize() != 0.0) getTotalServingSize() else getSelectedServing().getSize()),
            Pair("clase", getCategory()),
            Pair("cal", getNutritionLabel().getCalories()),
            Pair("prot", getNutritionLabel().getProteins()),
            Pair("fat", getNutritionLabel().getFats()),
            Pair("carb", getNutritionLabel().getCarbs()),
            Pair("fatTrans", getNutritionLabel().getTransFats() ?: 99999.0),
            Pair("fatSat", getNutritionLabel().getSatFats() ?: 99999.0),
            Pair("sodio", getNutritionLabel().getSodium() ?: 99999.0),
            Pair("sal", getNutritionLabel().getSalt() ?: 99999.0),
            Pair("fibra", getNutritionLabel().getFiber() ?: 99999.0),
            Pair("azucar", getNutritionLabel().getSugars() ?: 99999.0),
            Pair("factor", getSizeConversionFactor()),
            Pair("favorito", isFavorite()),
            Pair("tipoUnidad", getServingUnit()),
            Pair("creadoUsuario", isCreatedByUser()),
            Pair("pais", getCountry()),
            Pair("fechaCreacionAlimento", getRegistrationDate()),
            Pair("barCode", getBarCodes()),
            Pair("filtered", isVerified() ?: false),
            Pair("creationDate", Date()),
            Pair("savedInFavoritesDate", Date()),
            Pair("isGeneratedByAI", isGeneratedByAI())
        ).apply {
            // Each optional key is added only when its value is non-null, so absent data leaves no
            // key rather than a null entry.
            getNutrients()?.let { put("nutrients", it) }
            getFoodCategory()?.let { put("foodCategory", it.key) }
            getFoodSubcategory()?.let { put("foodSubcategory", it.key) }
            getIngredients()?.let { put("ingredients", it) }
            getProcessingLevel()?.let { put("processingLevel", it.id) }
            getPrimaryAllergens()?.let { put("primaryAllergens", it) }
            getSecondaryAllergens()?.let { put("secondaryAllergens", it) }
            // -1 means no food version has been stored yet
            preferences.getInt("currentFoodVersion", -1).takeIf { it != -1 }?.let { put("version", it) }
            getGhostServing()?.let { put("ghostServing", it) }
        }
    }

    /**
     * porcion is always sent in metric units; isImperialMetric only affects descCant.
     */
    fun generateHashMapToUploadInRecipe(isImperialMetric: Boolean, validateIfIsPlannerFoods: Boolean, isCreatedByUserAndIsFromSingularLink: Boolean, context: Context): HashMap<String, Any?> {
        val preferences: SharedPreferences = g_2.l0(context)
        Gson()

        // gramosTotalReceta uses the size without the conversion factor applied only when
        // isCreatedByUserAndIsFromSingularLink is true. objectId falls back to the Firestore id,
        // then to an empty string.
        return hashMapOf<String, Any?>(
            Pair("nombre", getName()),
            Pair("marca", getBrand()),
            Pair("nombrePorcion", getSelectedServing().getName()),
            Pair("porcion", getSelectedServing().getSizeInMetricSystem()),
            Pair("clase", getCategory()),
            Pair("cal", getNutritionLabel().getCalories()),
            Pair("prot", getNutritionLabel().getProteins()),
            Pair("fat", getNutritionLabel().getFats()),
            Pair("carb", getNutritionLabel().getCarbs()),
            Pair("fatTrans", getNutritionLabel().getTransFats() ?: 99999.0),
            Pair("fatSat", getNutritionLabel().getSatFats() ?: 99999.0),
            Pair("sodio", getNutritionLabel().getSodium() ?: 99999.0),
            Pair("sal", getNutritionLabel().getSalt() ?: 99999.0),
            Pair("fibra", getNutritionLabel().getFiber() ?: 99999.0),
            Pair("azucar", getNutritionLabel().getSugars() ?: 99999.0),
            Pair("factor", getSizeConversionFactor()),
            Pair("favorito", isFavorite()),
            Pair("tipoUnidad", getServingUnit()),
            Pair("gramosTotalReceta", if (!isCreatedByUserAndIsFromSingularLink) getTotalSize() else getTotalSizeWithoutSizeConversionFactorCalculated()),
            Pair("tamanoPorcion", CollectionUtils.first(getServingsCustom()).getSize()),
            Pair("tipoPeso", getCookingState() ?: ""),
            Pair("selectedTipoPeso", getSelectedCokkingState()),
            Pair("objectId", getObjectId().ifEmpty {getFirestoreId() ?: ""}),
            Pair("descCant", generateNumberForMainPortion(isImperialMetric)),
            Pair("plural", "")
        ).apply {
            // The favorite map writes filtered as false when verification is unknown, but here
            // isVerified is left out when null.
            isVerified()?.let { put("isVerified", it) }
            getNutrients()?.let { put("nutrients", it) }
            getFoodCategory()?.let { put("foodCategory", it.key) }
            getFoodSubcategory()?.let { put("foodSubcategory", it.key) }
            getIngredients()?.let { put("ingredients", it) }
            getProcessingLevel()?.let { put("processingLevel", it.id) }
            getPrimaryAllergens()?.let { put("primaryAllergens", it) }
            getSecondaryAllergens()?.let { put("secondaryAllergens", it) }
            // -1 means no food version has been stored yet
            preferences.getInt("currentFoodVersion", -1).takeIf { it != -1 }?.let { put("version", it) }
            // iconURL and documentId are added only for PlannerFood instances, and only when
            // validateIfIsPlannerFoods is true.
            if (validateIfIsPlannerFoods && this@Food is PlannerFood) {
                put("iconURL", (this@Food).getImgURL())
                (this@Food).getFirestoreId()?.let { put("documentId", it) }
            }
        }
    }

    /**
     * Optional nutrients pass through j_2.j0 only when present, so the 99999.0 marker is sent
     * unchanged. Any energy unit other than "kcal" is reported as "kj".
     */
    fun generateHashMapToUploadToUserSend(caloriesRaw: Double, userID: String, user: User, isBarcodeExists: Boolean?, elasticVersion: String, createFoodType:String): HashMap<String, Any?>{
        return hashMapOf<String, Any?>(
            Pair("idUsuario", userID),
            Pair("category", getCategory()),
            Pair("brand", getBrand()),
            Pair("name", AppUtils.toTitleCase(StringUtils.trim(getName()).toString())),
            Pair("country", getCountry()),
            Pair("servingName", getTotalServingName()),
            Pair("servingSize", getTotalServingSize()),
            Pair("servingUnit", getServingUnit()),
            Pair("calories", j_2.j0(getNutritionLabel().getCalories(),7)),
            Pair("fat", j_2.j0(getNutritionLabel().getFats(),7)),
            Pair("fatSat", getNutritionLabel().getSatFats()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("fatTrans", getNutritionLabel().getTransFats()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("carbs", j_2.j0(getNutritionLabel().getCarbs(),7)),
            Pair("sugars", getNutritionLabel().getSugars()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("fiber", getNutritionLabel().getFiber()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("protein", j_2.j0(getNutritionLabel().getProteins(),7)),
            Pair("sodium", getNutritionLabel().getSodium()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("salt", getNutritionLabel().getSalt()?.let { j_2.j0(it,7) } ?: 99999.0),
            Pair("barcodes", getBarCodes()),
            Pair("newBarcode", isBarcodeExists),
            Pair("language", user.getDatabaseLanguage()),
            Pair("version", elasticVersion),
            Pair("energy", caloriesRaw),
            Pair("energyUnit", if (getEnergyUnit() != "kcal") "kj" else "kcal"),
            Pair("creationType", createFoodType)
        )
    }

    fun generateIconFoodName(): String {
        // The foodCategory key takes priority over the plain category; an empty result falls back
        // to "clase_Otros".
        val classFood = getFoodCategory()?.key ?: getCategory()
        var imgName = (if (classFood.isEmpty()) "clase_Otros" else "clase_" + CountryCodes.toCategoryClassName(classFood))
        // The object id "12345" always maps to "clase_comida", regardless of category.
        return if (getObjectId() == "12345"){
            "clase_comida"
        } else{
            // Lowercasing runs before the accent replacements, so accented capitals are lowercased
            // first and then caught by the lowercase replacements below. For example,
            // "clase_Otros" becomes "clase_otros".
            imgName = imgName.lowercase()
            imgName = StringReplacer.replace(imgName, " ", true, "")
            imgName = StringReplacer.replace(imgName, "á", true, "a")
            imgName = StringReplacer.replace(imgName, "é", true, "e")
            imgName = StringReplacer.replace(imgName, "í", true, "i")
            imgName = StringReplacer.replace(imgName, "ó", true, "o")
            imgName = StringReplacer.replace(imgName, "ú", true, "u")
            imgName
        }
    }

    /**
     * The first serving always leads the list, ahead of any servings added from its name.
     */
    fun genereateServings(context: Context): ArrayList<Serving> {
        val servings = ArrayList<Serving>()
        val serving = CollectionUtils.first(getServings())
        servings.add(serving)
        servings.addAll(validateServingNameToAddOthersServing(serving, getName(), context))
        val unit = serving.getUnit()
        // Standard units are added only for a gram or millilitre serving with a non-zero size.
        // Entries with the same names are removed first, so each standard serving appears exactly
        // once.
        if (unit == "g" && serving.getSize() != 0.0) {
            servings.removeIf { it.getName() == "100 g" || it.getName() == "g" || it.getName() == "oz" }
            servings.add(Serving("100 g", 100.0))
            servings.add(Serving("g", 1.0))
            servings.add(Serving("oz", 1.0, "oz"))
        } else if (unit == "ml" && serving.getSize() != 0.0) {
            servings.removeIf { it.getName() == "100 ml" || it.getName() == "ml" || it.getName() == "fl oz" }
            servings.add(Serving("100 ml", 100.0))
            servings.add(Serving("ml", 1.0))
            servings.add(Serving("fl oz", 1.0, "fl_oz"))
        }
        // The custom servings are stored before de-duplication; only the returned copy goes
        // through CollectionUtils.distinct.
        setServingsCustom(servings)
        return ArrayList(CollectionUtils.distinct(servings))
    }

}
