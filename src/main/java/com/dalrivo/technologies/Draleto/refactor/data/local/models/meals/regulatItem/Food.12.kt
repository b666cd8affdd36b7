package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import androidx.room.ColumnInfo
import androidx.room.TypeConverters
import categories.FoodCategory
import categories.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import enums.FoodDefaultsEnum
import java.io.Serializable
import java.util.Date
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.interop.DateValue
import app.weight.data.DateUtils

open class Food: RegularItem, Serializable {

    var idFood: Int = 0
    /**
     * NOCASE makes SQLite compare this column case-insensitively, ASCII letters only, in queries
     * and any uniqueness checks.
     */
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    var uniqueID: String = ""
    var objectID: String = ""
    var category: String = ""

    /**
     * Indexed so queries filtering by country can use the index.
     */
    @ColumnInfo(index = true)
    var country: String = ""
    var isCreatedByUser: Boolean = false
    var isFavorite: Boolean = false

    var factor: Double = 1.0
    var isVerified: Boolean? = false
    var porcion: Double = 0.0
    var nombrePorcion: String = ""
    var servingUnit: String = ""
    var cookingState: String = ""
    var shoppingCategory: String = ""
    var selectedCookingState: String = ""
    var selectedNumberOfServingType: String = ""
    var selectedNumberOfServingsRaw: String = ""
    var nutritionLabel: NutritionLabel? = null
    @TypeConverters(Converters::class)
    var barCodes: List<String> = arrayListOf()
    var brand: String = ""
    var firestoreId: String = ""

    var packageServingSize: Double? = null
    var packageServingUnit: String? = null
    var packageServingText: String? = null
    var energyUnit: String = "kcal"
    var isGeneratedByAI: Boolean = false
    var nutritionTableType: String = "owned"
    var nutritionalScore: Int? = null
    var subcollection: String = "default"

    var nutrients: Nutrients? = null
    var foodCategory: FoodCategory? = null
    var foodSubcategory: FoodSubcategory? = null
    var ingredients: List<String>? = null
    var processingLevel: ProcessingLevel = ProcessingLevel.NOT_APPLICABLE
    var primaryAllergens: List<String>? = null
    var secondaryAllergens : List<String>? = null
    var version: Int = 0
    var ghostServing: GhostServing? = null


    /**
     * Nullable parameters fall back to the field defaults, so a null from remote data and an
     * omitted argument end in the same state.
     */
    constructor(
        idFood: Int,
        uniqueID: String,
        idMeal: String,
        name: String,
        registrationDate: Date,
        isEaten: Boolean,
        order: Int,
        category: String,
        country: String,
        firestoreId: String,
        isCreatedByUser: Boolean,
        isFavorite: Boolean,
        objectID: String,
        selectedNumberOfServingsRaw: String,
        servingUnit: String,
        nombrePorcion: String,
        porcion: Double,
        listaServingsDisponibles: List<Serving>,
        servingsSeleccionados: List<Serving>,
        nutritionLabel: NutritionLabel? = null,
        selectedNumberOfServingType: String,
        language: String? = "ES",
        isCreadoPorGhostwriter: Boolean = false,
        repetitiveRegularItemUID: String? = null,
        idUser: String? = null,
        barCodes: List<String>,
        brand: String,
        cookingState: String,
        isPurchased: Boolean,
        isVerified: Boolean?,
        selectedCookingState: String,
        shoppingCategory: String,
        factor: Double,
        packageServingSize: Double? = null,
        packageServingUnit: String? = null,
        packageServingText: String? = null,
        energyUnit: String? = "kcal",
        isGeneratedByAI: Boolean? = null,
        nutritionTableType: String? = null,
        subcollection: String? = null,
        nutritionalScore: Int? = null,
        nutrients: Nutrients? = null,
        foodCategory: FoodCategory? = null,
        foodSubcategory: FoodSubcategory? = null,
        ingredients: List<String>? = null,
        processingLevel: ProcessingLevel? = null,
        primaryAllergens: List<String>? = null,
        secondaryAllergens: List<String>? = null,
        version: Int? = null,
        ghostServing: GhostServing? = null
    ) : super(
        idMeal = idMeal,
        name = name,
        registrationDate = registrationDate,
        isEaten = isEaten,
        order = order,
        nombrePorcion = nombrePorcion,
        porcion = porcion,
        listaServingsDisponibles = listaServingsDisponibles,
        servingsSeleccionados = servingsSeleccionados,
        isCreadoPorGhostwriter = isCreadoPorGhostwriter,
        repetitiveRegularItemUID = repetitiveRegularItemUID,
        idUser = idUser,
        selectedCookingState = selectedCookingState
    ) {
        this.idFood = idFood
        this.uniqueID = uniqueID
        this.category = category
        this.country = country
        this.firestoreId = firestoreId
        this.isCreatedByUser = isCreatedByUser
        this.isFavorite = isFavorite
        this.objectID = objectID
        this.selectedNumberOfServingsRaw = selectedNumberOfServingsRaw
        this.servingUnit = servingUnit
        this.nutritionLabel = nutritionLabel
        this.selectedNumberOfServingType = selectedNumberOfServingType
        this.factor = factor
        // A null language becomes "ES", matching the parameter default.
        this.language = language ?: "ES"
        this.barCodes = barCodes
        this.brand = brand
        this.cookingState = cookingState
        this.isPurchased = isPurchased
        this.isVerified = isVerified
        this.shoppingCategory = shoppingCategory
        this.packageServingSize = packageServingSize
        this.packageServingUnit = packageServingUnit
        this.packageServingText = packageServingText
        this.energyUnit = energyUnit ?: "kcal"
        this.isGeneratedByAI = isGeneratedByAI ?: false
        this.nutritionTableType = nutritionTableType ?: "owned"

        this.foodCategory = foodCategory
        this.foodSubcategory = foodSubcategory
        this.ingredients = ingredients
    this.processingLevel = processingLevel ?: ProcessingLevel.NOT_APPLICABLE
        this.primaryAllergens = primaryAllergens
        this.secondaryAllergens = secondaryAllergens
        this.version = version ?: 0

        // A null subcollection takes FoodDefaultsEnum.DEFAULT.key, not the field initializer's
        // literal.
        this.subcollection = subcollection ?: FoodDefaultsEnum.DEFAULT.key
        this.nutritionalScore = nutritionalScore ?: null
        this.nutrients = nutrients ?: null

        this.ghostServing = ghostServing
    }

    /**
     * Encodes with the default Json configuration, so defaults and unknown-key handling follow the
     * library's defaults.
     */
    fun toJsonString(): String {
        return Json.encodeToString(this)
    }

    /**
     * Branded foods show the serving name, or the brand if that is empty. Unbranded foods show the
     * food name, or the serving name if that is empty. For example, brand "Acme" with
     * nombrePorcion "" gives "Acme".
     */
    fun getGroupedDisplayName(): String {
        val baseBrand = BaseUtils.getBrand(this)

        // WITHOUT_BRAND is the marker BaseUtils.getBrand returns when there is no brand.
        return if (baseBrand != BaseUtils.WITHOUT_BRAND) {
            nombrePorcion.ifEmpty { baseBrand }
        } else {
            name.ifEmpty { nombrePorcion }
        }
    }

    /**
     * True when the food's name matches one of the standard serving names in
     * AvailableServingNames.
     */
    fun isPortionWithUnitMeasurement(): Boolean {
        val availableServingStandardNames = AvailableServingNames.entries.map { it.key }

        return Serving.containsServingWithName(name, availableServingStandardNames)
    }

    companion object {

        /**
         * Builds a Food from one entry of a daily-items map. The entry's value must be a
         * HashMap<String, Any?>, otherwise the cast throws. Most missing keys fall back to the
         * same defaults the fields use.
         */
        fun fetchFoodFromDailyItemsCollectionWithHashMap(
            dictionary: Map.Entry<Any?, Any?>,
            user: UserModel
        ): Food {
            val item = dictionary.value as HashMap<String, Any?>

            // Falls back to the current time when "registrationDateMeal" is missing. A value that
            // is present but not a DateValue throws ClassCastException.
            val date = DateUtils.startOfDay(((item["registrationDateMeal"] ?: DateValue(Date())) as DateValue).date)
            // The index may arrive as a number or as text such as "3.0", so it goes through String
            // and Double before Int. Fractions are truncated ("2.7" gives 2), and non-numeric text
            // throws NumberFormatException.
            val idMeal = (item["idMeal"] ?: 0).toString().toDouble().toInt()
            val uniqueID = (item["uniqueID"] ?: "").toString()
            val name = (item["name"] ?: "").toString()
            val userUID = (item["userUID"] as? String ?: null)
            val brand = (item["brand"] ?: "").toString()
            val category = (item["category"] ?: "").toString()
            // Embedded double quotes are removed from the text value.
            val objectID = (item["objectID"] ?: "999999").toString().replace("\"", "")

            // Nutritional values
            val calories = (item["calories"] ?: 0).toString().toDouble()
            val fats = (item["fats"] ?: 0).toString().toDouble()
            // Optional sub-nutrients fall back to 99999 rather than 0, so an absent value is not
            // read as a recorded zero.
            val fatSat = (item["fatSat"] ?: 99999).toString().toDouble()
            val fatTrans = (item["fatTrans"] ?: 99999).toString().toDouble()
            val carbs = (item["carbs"] ?: 0).toString().toDouble()
            val sugar = (item["sugar"] ?: 99999).toString().toDouble()
            val fiber = (item["fiber"] ?: 99999).toString().toDouble()
            val proteins = (item["proteins"] ?: 0).toString().toDouble()
            val sodium = (item["sodium"] ?: 99999).toString().toDouble()
            val salt = (item["salt"] ?: 99999).toString().toDouble()
            val nutritionLabel = NutritionLabel(
                calories,
                proteins,
                fats,
                fatSat,
                fatTrans,
                carbs,
                sugar,
                fiber,
                sodium,
                salt
            )

            val country = (item["country"] ?: "").toString().replace("\"", "")
            // Only the text "true" (any case) yields true. Anything else, including "1", yields
            // false.
            val isCreatedByUser = (item["isCreatedByUser"] ?: false).toString().toBoolean()
            val isFavorite = (item["isFavorite"] ?: false).toString().toBoolean()

            val porcion = (item["porcion"] ?: 0).toString().toDouble()
            val nombrePorcion = (item["nombrePorcion"] ?: "").toString().replace("\"", "")
            val servingUnit = (item["servingUnit"] ?: "").toString().replace("\"", "")
            val cookingState = (item["cookingState"] ?: "").toString().replace("\"", "")
            val selectedCookingState = ((item["selectedCookingState"]) ?: "").toString()
            // A missing or unparsable factor becomes 1.0, matching the field default.
            val factor = BaseUtils.parseDoubleFromMap(key = "factor", item)
                ?: 1.0
            // A hard cast: a missing key stays null, but a present non-Boolean value throws
            // ClassCastException.
            val isVerified = ((item["isVerified"]) as Boolean?)
            val isEaten = ((item["isEaten"]) ?: false).toString().toBoolean()
            // An unchecked cast: element types are not verified here, so a wrong element type
            // fails only when an element is used.
            val barCodes = ((item["barCodes"]) ?: emptyList<String>()) as List<String>
            val firestoreId = ((item["firestoreId"]) ?: "").toString()
            // A missing registration date falls back to the current time. A non-DateValue throws.
            val registrationDate: Date = ((item["registrationDate"] ?: DateValue(Date())) as DateValue).date
            val shoppingCategory = (item["shoppingCategory"] ?: "").toString()
            val isPurchased: Boolean = ((item["isPurchased"] ?: false).toString().toBoolean())

    // Servings handling
            val listaServingsDisponibles = Serving.fetchServingsFromDailyItemsHashMap(item)
            // Available and selected servings are both read from the same item with the same call.
            val servingsSeleccionados = Serving.fetchServingsFromDailyItemsHashMap(item)

    // Other misc
            val order = (item["order"] ?: 0).toString().toDouble().toInt()
            val selectedNumberOfServingType = (item["selectedNumberOfServingType"] ?: "").toString()
            val selectedNumberOfServingsRaw = (item["selectedNumberOfServingsRaw"] ?: "").toString()
            // The safe cast means a non-String value also falls back to "ES", unlike the
            // toString() reads above.
            val language = (item["language"] as? String) ?: "ES"
            val energyUnit = (item["energyUnit"] as? String) ?: "kcal"

            // A missing key becomes the text "null", which the strict parser rejects, giving
            // false. Only exact lowercase "true" or "false" are accepted.
            val isGeneratedByAI = item["isGeneratedByAI"].toString().toBooleanStrictOrNull() ?: false
            val nutritionTableType = (item["nutritionTableType"] ?: "owned").toString()
            val repetitiveRegularItemUID = (item["repetitiveRegularItemUID"] as? String?)
            val subcollection = (item["subcollection"] ?: FoodDefaultsEnum.DEFAULT.key).toString()
            // Integers only: "7.0" or a missing key gives null.
            val nutritionalScore = item["nutritionalScore"]?.toString()?.toIntOrNull()

            val nutrients = Nutrients.mapFromFirebase(item, isSnakeCase = true)

            val foodCategory = FoodCategory.find((item["foodCategory"] as? String?))
            val foodSubcategory = FoodSubcategory.fromName((item["foodSubcategory"] as? String?))

            val ingredients = (item["ingredients"] as? List<String>?)
            val processingLevel = ProcessingLevel.Companion.fromId((item["processingLevel"] as? String?))
            val primaryAllergens = (item["primaryAllergens"] as? List<String>?)
            val secondaryAllergens = (item["secondaryAllergens"] as? List<String>?)
            // A missing key becomes "null" and parses to null, which the constructor turns into 0.
            val version = (item["version"]).toString().toIntOrNull()

            val ghostServing = GhostServing.fetchGhostServingFromFirebase(item)

            // The stored meal ID combines the user's id, the meal date and the numeric meal index.
            // Package serving fields are not read from the item, and idFood is always 0 here.
            return Food(
                idFood = 0,
                uniqueID = uniqueID,
                idMeal = MealModel.generateMealModelID(user.id, date, idMeal),
                name = name,
                registrationDate = registrationDate,
                isEaten = isEaten,
                order = order,
                category = category,
                country = country,
                firestoreId = firestoreId,
                isCreatedByUser = isCreatedByUser,
                isFavorite = isFavorite,
                objectID = objectID,
                selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
                servingUnit = servingUnit,
                nombrePorcion = nombrePorcion,
                porcion = porcion,
                listaServingsDisponibles = listaServingsDisponibles,
                servingsSeleccionados = servingsSeleccionados,
                nutritionLabel = nutritionLabel,
                selectedNumberOfServingType = selectedNumberOfServingType,
                language = language,
                isCreadoPorGhostwriter = false,
                repetitiveRegularItemUID = repetitiveRegularItemUID,
                idUser = userUID,
                barCodes = barCodes,
                brand = brand,
                cookingState = cookingState,
                isPurchased = isPurchased,
                isVerified = isVerified,
                selectedCookingState = selectedCookingState,
                shoppingCategory = shoppingCategory,
                factor = factor,
                packageServingSize = null,
                packageServingUnit = "",
                packageServingText = null,
                energyUnit = energyUnit,
                isGeneratedByAI = isGeneratedByAI,
                nutritionTableType = nutritionTableType,
                subcollection = subcollection,
                nutritionalScore = nutritionalScore,
                nutrients = nutrients,
                foodCategory = foodCategory,
                foodSubcategory = foodSubcategory,
                ingredients = ingredients,
                processingLevel = processingLevel,
                primaryAllergens = primaryAllergens,
                secondaryAllergens = secondaryAllergens,
                version = version,
                ghostServing = ghostServing
            )
        }

        /**
         * Builds the scan request payload. Besides one entry per nutrient, the "nutrients" map
         * also carries product validity, package type, serving and energy.
         */
        fun createFoodScanRequest2(
            food: Food,
            name: String,
            brand: String,
            category: String,
            subcategory: String?,
            servingName: String,
            servingSize: Double,
            servingUnit: String,
            isKcal: Boolean,
            isValidProduct: Boolean,
            userCountry: String,
            userLanguage: String,
            barcode: String?
        ): HashMap<String, Any?> {
            // Normalises the unit after lowercasing and trimming: " ML " gives "ml", while
            // anything unrecognised, such as "cups", gives "g".
            val eServingUnit = when (servingUnit.lowercase().trim()) {
                "ml", "mililitros" -> "ml"
                "ounces", "oz", "onza" -> "oz"
                "fl_oz" -> "fl_oz"
                else -> "g"
            }
            // The serving is always described as one unit of servingSize.
            val serving = mapOf(
                "amount" to 1.0,
                "name" to servingName,
                "size" to servingSize,
                "unit" to eServingUnit
            )

    // Energy
            val nutritionLabel = food.fetchNutritionLabelCalculated()
            // Energy comes from the calculated nutrition label, and a missing calorie value is
            // sent as 0.0. The unit is always "kcal".
            val nutrients = nutritionLabel.nutrients
            val energy = mapOf(
                "value" to (nutrients?.calories?.size?:0.0),
                "unit" to "kcal",
                "source" to "official"
            )

            // Nutrients; product validity, package type, serving and energy are sent inside this map too

            val nutrientsMap = HashMap<String, Any?>()
            nutrientsMap["validProduct"] = isValidProduct
            nutrientsMap["packageType"] = "single"
            nutrientsMap["serving"] = serving
            nutrientsMap["energy"] = energy

            // The keys are snake_case request field names. Null nutrients are still passed on to
            // the mapper below.
            val nutritionMap =  listOf(
                "protein" to nutrients?.protein,
                "carbs" to nutrients?.carbs,

                "fat" to nutrients?.fat,
                "sat_fat" to nutrients?.satFat,
                "trans_fat" to nutrients?.transFat,
                "cholesterol" to nutrients?.cholesterol,

                "fiber" to nutrients?.fiber,
                "sugars" to nutrients?.sugars,
                "added_sugars" to nutrients?.addedSugars,

                "sodium" to nutrients?.sodium,
                "salt" to nutrients?.salt,

                "potassium" to nutrients?.potassium,
                "calcium" to nutrients?.calcium,
                "phosphorus" to nutrients?.phosphorus,
                "magnesium" to nutrients?.magnesium,
                "iron" to nutrients?.iron,
                "zinc" to nutrients?.zinc,
                "copper" to nutrients?.copper,
                "manganese" to nutrients?.manganese,
                "selenium" to nutrients?.selenium,

                "vitamin_a" to nutrients?.vitaminA,
                "vitamin_c" to nutrients?.vitaminC,
                "vitamin_d" to nutrients?.vitaminD,
                "vitamin_e" to nutrients?.vitaminE,
                "vitamin_k" to nutrients?.vitaminK,
                "vitamin_b1" to nutrients?.vitaminB1,
                "vitamin_b2" to nutrients?.vitaminB2,
                "vitamin_b3" to nutrients?.vitaminB3,
                "vitamin_b5" to nutrients?.vitaminB5,
                "vitamin_b6" to nutrients?.vitaminB6,
                "vitamin_b12" to nutrients?.vitaminB12,
                "folate" to nutrients?.folate,

                "omega3" to nutrients?.omega3,
                "omega6" to nutrients?.omega6,

                "alcohol" to nutrients?.alcohol,
                "caffeine" to nutrients?.caffeine,
                "water" to nutrients?.water
            )

            // These entries are written after the fixed fields, so a nutrient key equal to
            // "serving", "energy", "validProduct" or "packageType" would overwrite that field.
            // None of the current keys do.
            nutritionMap.forEach { (key, nutrient) ->
                nutrientsMap[key] = this.createFoodScanRequest2mapItem(nutrient)
            }

    // Details
            val details = mapOf(
                "name" to name.trim(),
                "brand" to brand.trim(),
                "category" to category,
                "subcategory" to subcategory
            )

    // Main Map
            return hashMapOf(
                "details" to details,
                "nutrients" to nutrientsMap,
                "country" to userCountry,
                "language" to userLanguage,
                "barcode" to barcode,
                "platform" to "Android"
            )
        }

    }

}
