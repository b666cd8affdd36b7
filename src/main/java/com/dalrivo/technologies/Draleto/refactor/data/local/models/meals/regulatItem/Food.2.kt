package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import constants.AppDefaults
import constants.AppSettings
import android.content.Context
import android.util.Log
import foodcategory.FoodCategory
import foodcategory.FoodSubcategory
import utils.AppUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.convertToOuncesRounded
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date

open class Food() : RegularItem(), Serializable {

    private var isFiltered: Boolean = false

    fun convertServingsFromGramsToOunces() {
        try {
            Log.d("FOOD_DEBUG", "Iniciando convertServingsFromGramsToOunces. Country: '${this.country}', isCountryGeneric: ${this.isCountryGeneric}")
            // Conversion runs only for generic foods or foods with an empty country. A food tied
            // to a specific, non-generic country keeps its servings as they are.
            if (!this.isCountryGeneric && this.country.isNotEmpty()) {
                Log.d("FOOD_DEBUG", "No se cumple condición de país (No es genérico o country no está vacío). Se omite conversión.")
                return
            }

            val selectedServing = this.selectedServing
            val isDefaultServing = selectedServing.validateIfItIsServingsDefault()
            Log.d("FOOD_DEBUG", "Condición de país cumplida. SelectedServing Name: '${selectedServing.name}', AmountRaw: '${this.selectedNumberOfServingsRaw}', AmountDouble: ${this.selectedNumberOfServing}, isDefault: $isDefaultServing")

            // Only a default serving is converted. A name ending in "g" is taken as grams and one
            // ending in "ml" as millilitres. Any other serving leaves the food untouched.
            if (isDefaultServing && selectedServing.name.endsWith("g")) {
                Log.d("FOOD_DEBUG", "-> Lógica de GRAMOS detectada")
                val is100Grams = AppSettings.colorPalette.hundredUnitServingNames().any { it == selectedServing.name } || selectedServing.isUnitServingNameAndSize100()
                // Amounts written with a slash, such as "1/2", are left in grams. Only plain
                // numeric amounts are rewritten in ounces.
                val isFraction = AppUtils.containsSlash(this.selectedNumberOfServingsRaw)
                Log.d("FOOD_DEBUG", "is100G: $is100Grams, isFraction: $isFraction")

                if (!isFraction) {
                    // The target must already exist in servingsCustom under the exact name "oz".
                    // If it is absent, nothing changes, and the warning is the only trace.
                    val ouncesServingTarget = servingsCustom.find { it.name == "oz" }
                    if (ouncesServingTarget != null) {
                        Log.d("FOOD_DEBUG", "Unidad destino 'OUNCES_SINGULAR' encontrada.")
                        // Every custom serving is cleared before the target is marked, so exactly
                        // one custom serving ends up selected.
                        servingsCustom.forEach { it.isSelected = false }

                        // For a 100-unit serving, the count is in hundreds of grams. For example,
                        // 1.5 servings of 100 g becomes 150 g before the ounce conversion; any
                        // other gram serving is taken as a plain gram count.
                        val currentGramsAmount = if (is100Grams) this.selectedNumberOfServing * 100 else this.selectedNumberOfServing
                        val newOuncesAmount = convertToOuncesRounded(currentGramsAmount)
                        Log.d("FOOD_DEBUG", "Cálculo Gramos -> Onzas: Base(${this.selectedNumberOfServing}) -> Intermedio(${currentGramsAmount} g) -> Final(${newOuncesAmount} oz)")

                        // The result replaces the raw text amount, so the number that was in grams
                        // is now read against the "oz" serving selected next.
                        this.selectedNumberOfServingsRaw = newOuncesAmount.toString()
                        ouncesServingTarget.isSelected = true
                    } else {
                        Log.w("FOOD_DEBUG", "No se encontró 'OUNCES_SINGULAR' en servingsCustom.")
                    }
                } else {
                    Log.d("FOOD_DEBUG", "Se omite conversión de gramos porque el valor es una fracción.")
                }
            }
            else if (isDefaultServing && selectedServing.name.endsWith("ml")) {
                Log.d("FOOD_DEBUG", "-> Lógica de MILILITROS detectada")
                // Here only hundredUnitServingNames marks a 100-unit serving. The gram branch also
                // accepts isUnitServingNameAndSize100.
                val is100Ml = AppSettings.colorPalette.hundredUnitServingNames().any { it == selectedServing.name }
                val isFraction = AppUtils.containsSlash(this.selectedNumberOfServingsRaw)
                Log.d("FOOD_DEBUG", "is100G (ML): $is100Ml, isFraction: $isFraction")

                if (!isFraction) {
                    // As with ounces, the "fl oz" serving must already be in servingsCustom, or
                    // the food is left unchanged.
                    val flOzServingTarget = servingsCustom.find { it.name == "fl oz" }
                    if (flOzServingTarget != null) {
                        Log.d("FOOD_DEBUG", "Unidad destino 'FLUID_OUNCE_SINGULAR' encontrada.")
                        servingsCustom.forEach { it.isSelected = false }

                        // A 100 ml serving is scaled the same way. For example, 2 servings of 100
                        // ml becomes 200 ml.
                        val currentMlAmount = if (is100Ml) this.selectedNumberOfServing * 100 else this.selectedNumberOfServing
                        val newFlOzAmount = app.utils.AppUtils.roundToDecimals(app.utils.AppUtils.mlToFlOz(currentMlAmount), 1)
                        Log.d("FOOD_DEBUG", "Cálculo ML -> FL OZ: Base(${this.selectedNumberOfServing}) -> Intermedio(${currentMlAmount} ml) -> Final(${newFlOzAmount} fl oz)")

                        this.selectedNumberOfServingsRaw = newFlOzAmount.toString()
                        flOzServingTarget.isSelected = true
                    } else {
                        Log.w("FOOD_DEBUG", "No se encontró 'FLUID_OUNCE_SINGULAR' en servingsCustom.")
                    }
                } else {
                    Log.d("FOOD_DEBUG", "Se omite conversión de mililitros porque el valor es una fracción.")
                }
            } else {
                Log.d("FOOD_DEBUG", "La unidad seleccionada no es GRAM ni MILLILITERS, o no es default. No se hace conversión.")
            }
        } catch (e: Exception) {
            Log.e("FOOD_DEBUG", "EXCEPCIÓN en convertServingsFromGramsToOunces: ${e.message}", e)
        }
    }

    /**
     * Every argument defaults to null, and a null keeps this object's current value. Because of
     * that, this method cannot set a field to null.
     */
    fun copyFood(
        uid: Int? = null,
        uniqueID: String? = null,
        mealUID: String? = null,
        name: String? = null,
        registrationDate: Date? = null,
        isEaten: Boolean? = null,
        order: Int? = null,
        category: String? = null,
        country: String? = null,
        firestoreId: String? = null,
        isCreatedByUser: Boolean? = null,
        isFavorite: Boolean? = null,
        objectId: String? = null,
        selectedNumberOfServingsRaw: String? = null,
        servingUnit: String? = null,
        totalServingName: String? = null,
        totalServingSize: Double? = null,
        servingsCustom: MutableList<Serving>? = null,
        servings: MutableList<Serving>? = null,
        nutritionLabel: NutritionLabel? = null,
        selectedNumberOfServingType: String? = null,
        language: String? = null,
        isObvaBexShare: Boolean? = null,
        repetitiveRegularItemUID: String? = null,
        userUID: String? = null,
        barCodes: List<String>? = null,
        brand: String? = null,
        cookingState: String? = null,
        isPurchased: Boolean? = null,
        isVerified: Boolean? = null,
        selectedCokkingState: String? = null,
        shoppingCategory: String? = null,
        sizeConversionFactor: Double? = null,
        recipeUID: Int? = null,
        tropicalizedName: String? = null,
        portionsInRecipe: Double? = null,
        energyUnit: String? = null,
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
        ghostServing: GhostServing? = null,
    ): Food {
        return Food(
            uid = uid ?: this.uid,
            uniqueID = uniqueID ?: this.uniqueID,
            mealUID = mealUID ?: this.mealUID,
            name = name ?: this.name,
            registrationDate = registrationDate ?: this.registrationDate,
            isEaten = isEaten ?: this.isEaten,
            order = order ?: this.order,
            category = category ?: this.category,
            country = country ?: this.country,
            firestoreId = firestoreId ?: this.firestoreId,
            isCreatedByUser = isCreatedByUser ?: this.isCreatedByUser,
            isFavorite = isFavorite ?: this.isFavorite,
            objectId = objectId ?: this.objectId,
            selectedNumberOfServingsRaw = selectedNumberOfServingsRaw ?: this.selectedNumberOfServingsRaw,
            servingUnit = servingUnit ?: this.servingUnit,
            totalServingName = totalServingName ?: this.totalServingName,
            totalServingSize = totalServingSize ?: this.totalServingSize,
            servingsCustom = servingsCustom ?: this.servingsCustom,
            servings = servings ?: this.servings,
            nutritionLabel = nutritionLabel ?: this.nutritionLabel,
            selectedNumberOfServingType = selectedNumberOfServingType ?: this.selectedNumberOfServingType,
            language = language ?: this.language,
            isObvaBexShare = isObvaBexShare ?: this.isObvaBexShare,
            repetitiveRegularItemUID = repetitiveRegularItemUID ?: this.repetitiveRegularItemUID,
            userUID = userUID ?: this.userUID,
            barCodes = barCodes ?: this.barCodes,
            brand = brand ?: this.brand,
            cookingState = cookingState ?: this.cookingState,
            isPurchased = isPurchased ?: this.isPurchased,
            isVerified = isVerified ?: this.isVerified,
            selectedCokkingState = selectedCokkingState ?: this.selectedCokkingState,
            shoppingCategory = shoppingCategory ?: this.shoppingCategory,
            sizeConversionFactor = sizeConversionFactor ?: this.sizeConversionFactor,
            recipeUID = recipeUID ?: this.recipeUID,
            tropicalizedName = tropicalizedName ?: this.tropicalizedName,
            portionsInRecipe = portionsInRecipe ?: this.portionsInRecipe,
            energyUnit = energyUnit ?: this.energyUnit,
            isGeneratedByAI = isGeneratedByAI ?: this.isGeneratedByAI,
            nutritionTableType = nutritionTableType ?: this.nutritionTableType,
            subcollection = subcollection ?: this.subcollection,
            nutritionalScore = nutritionalScore ?: this.nutritionalScore,
            nutrients = nutrients ?: this.nutrients,
            foodCategory = foodCategory ?: this.foodCategory,
            foodSubcategory = foodSubcategory ?: this.foodSubcategory,
            ingredients = ingredients ?: this.ingredients,
            processingLevel = processingLevel ?: this.processingLevel,
            primaryAllergens = primaryAllergens ?: this.primaryAllergens,
            secondaryAllergens = secondaryAllergens ?: this.secondaryAllergens,
            version = version ?: this.version,
            ghostServing = ghostServing ?: this.ghostServing
        )
    }

    /**
     * Runtime classes must match exactly, so an instance of a subclass is never equal to a plain
     * Food with the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as Food

        // Only the fields listed below are compared. uniqueID, order, servings, language,
        // nutrients, version and the other unlisted fields do not affect equality.
        if (uid != other.uid) return false
        if (mealUID != other.mealUID) return false
        if (name != other.name) return false
        if (registrationDate != other.registrationDate) return false
        if (isEaten != other.isEaten) return false
        if (category != other.category) return false
        if (country != other.country) return false
        if (firestoreId != other.firestoreId) return false
        if (isCreatedByUser != other.isCreatedByUser) return false
        if (isFavorite != other.isFavorite) return false
        if (objectId != other.objectId) return false
        if (selectedNumberOfServingsRaw != other.selectedNumberOfServingsRaw) return false
        if (servingUnit != other.servingUnit) return false
        if (totalServingName != other.totalServingName) return false
        if (totalServingSize != other.totalServingSize) return false
        if (servingsCustom != other.servingsCustom) return false
        if (nutritionLabel != other.nutritionLabel) return false
        if (barCodes != other.barCodes) return false
        if (brand != other.brand) return false
        if (cookingState != other.cookingState) return false
        if (isPurchased != other.isPurchased) return false
        if (isVerified != other.isVerified) return false
        if (selectedCokkingState != other.selectedCokkingState) return false
        if (shoppingCategory != other.shoppingCategory) return false
        if (sizeConversionFactor != other.sizeConversionFactor) return false
        if (recipeUID != other.recipeUID) return false
        if (countryFormatBDUser != other.countryFormatBDUser) return false
        if (isFiltered != other.isFiltered) return false

        return true
    }

    /**
     * The category is matched case-insensitively against AppDefaults.categories. It returns null
     * when the category is neither listed there nor exactly "Legumbres".
     */
    fun fetchCategoryToShow(context: Context): String? {
        val translatedCategory: Int? =
            AppDefaults.categories.find {
                it.categoryName.lowercase() == this.category.lowercase()
            }?.labelResId

        return if (translatedCategory != null) {
            context.getString(translatedCategory)
        } else {
            // This is an exact, case-sensitive match, checked only after the list lookup fails.
            if (this.category == "Legumbres") {
                context.getString(R.string.legumes)
            } else {
                // Para cualquier otra categoría desconocida se retorna null.
                null
            }
        }
    }

    /**
     * A non-empty selectedCokkingState takes precedence over cookingState. Only "Raw" and "Boiled"
     * (exact case) produce a label. Any other value, including empty, returns an empty string.
     */
    fun fetchCookingStateLabel(context: Context, user: User): String {
        var cookingStateText = ""

        // English users get the state word before the cooking_state text. Other languages get it
        // after, wrapped in parentheses either way.
        val isEnglishUser = user.language == "EN"

        if (this.selectedCokkingState.isEmpty()) {
            when (this.cookingState) {
                "Raw" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.raw).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw).lowercase()})"
                        }
                }

                "Boiled" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.boiled).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.boiled).lowercase()})"
                        }
                }
            }
        } else {
            when (this.selectedCokkingState) {
                "Raw" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.raw).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw).lowercase()})"
                        }
                }

                "Boiled" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.boiled).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.boiled).lowercase()})"
                        }
                }
            }
        }

        return cookingStateText
    }

    fun fetchFoodSourceForEvent(): String {
        // isVerified counts only when it is exactly true, so null is treated as not verified. A
        // food created by the user or by AI is never reported as verified, even with isVerified
        // set.
        val isFoodVerified = this.isVerified == true && !this.isGeneratedByAI && !this.isCreatedByUser
        // Branch order matters here. A food flagged both as user-created and AI-generated reports
        // "byYou". Every food that matches none of the first three branches reports "noVerified".
        return when {
            // El alimento está verificado (y no es creado por IA ni por el usuario)
            isFoodVerified -> "verified"

            // El usuario creó el alimento.
            this.isCreatedByUser -> "byYou"

            // El alimento fue generado por IA.
            this.isGeneratedByAI -> "byAI"

            // El alimento no está verificado (no es creado por IA ni por el usuario)
            !isFoodVerified -> "noVerified"

            // El alimento no coincide con ninguna categoría
            else -> "noVerified"
        }
    }

    /**
     * PlannerFood instances use their own icon lookup. Every other food is resolved from
     * foodCategory, with the category string passed along as well.
     */
    fun fetchIconResourceCategoryV2(context: Context): Int {
        return if (this is PlannerFood) {
            fetchResourceIconPlannerFood()
        } else {
            getFoodCategoryIconResource(
                context = context,
                foodCategory = this.foodCategory,
                categoryString = this.category,
            )
        }
    }
}
