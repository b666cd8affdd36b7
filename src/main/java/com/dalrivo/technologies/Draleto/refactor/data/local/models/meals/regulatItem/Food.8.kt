package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import android.util.Log
import categories.FoodCategory
import categories.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MatchTypeTallaria
import food.ImmutableFood
import app.healthconnect.UserSession
import java.io.Serializable
import java.util.Date

/**
 * This is a food entry inside a meal, with the serving selection stored as a raw string plus a
 * type. Unlike a data class, it gets no equals or copy, and toString is written by hand below.
 */
open class Food(
    override var uid: Int = 0,
    override var uniqueID: String = "",
    var mealUID: String,
    var userUID: String,
    var name: String,
    var registrationDate: Date,
    var isEaten: Boolean = false,
    var category: String? = "undefined",
    var order: Int,
    val country: String? = null,
    var firestoreId: String,
    val isCreatedByUser: Boolean = false,
    var isFavorite: Boolean = false,
    var subcollection: String = "",
    var objectId: String,
    override var selectedNumberOfServingsRaw: String = "",
    var servingUnit: String = "",
    var totalServingSize: Double = 0.0,
    var totalServingName: String = "",
    override var servingsCustom: List<Serving> = emptyList(),
    override var servings: List<Serving> = emptyList(),
    var nutritionLabel: NutritionLabel,
    override var selectedNumberOfServingType: String = "",
    var isObvaBexShare: Boolean = false,
    val barCodes: List<String> = emptyList(),
    var brand: String,
    val cookingState: String? = "raw",
    var isPurchased: Boolean = false,
    var isVerified: Boolean? = null,
    var selectedCokkingState: String,
    val shoppingCategory: String,
    var sizeConversionFactor: Double = 0.0,
    val recipeUID: Int? = null,
    var energyUnit: String? = "",
    var language: String,
    var tropicalizedName: String? = null,
    val portionsInRecipe: Double? = null,
    var nutritionTableType: String? = null,
    var repetitiveRegularItemUID: String? = null,
    val isGeneratedByAI: Boolean = false,
    val nutritionalScore: Int? = null,
    val nutrients: Nutrients? = null,
    val foodCategory: FoodCategory? = null,
    val foodSubcategory: FoodSubcategory? = null,
    val ingredients: List<String>? = emptyList(),
    val processingLevel: ProcessingLevel? = null,
    val primaryAllergens: List<String>? = listOf(),
    val secondaryAllergens: List<String>? = listOf(),
    val countryFormatBDUser: String? = null,
    val version: Int? = null,
    val ghostServing: GhostServing? = null
) : RegularItem(), Serializable {

    // isFiltered is kept outside the constructor, so none of the mappings in this class carry it
    // over. It starts false on every new instance.
    var isFiltered: Boolean = false

    companion object

    // Scales the selected number of servings so that the tagged nutrient reaches newNutritionValue.
    fun setSelectedNumberOfServingRawByNutritionValue(
        currentNutritionValue: Double,
        newNutritionValue: Double,
        tagNutritionData: String,
        isEuropeanCountry: Boolean
    ): String {
        // This holds the value the ratio is taken against. It is replaced only when the caller
        // passes exactly 0.0.
        var nutritionValue = currentNutritionValue

        // Without a current value, reset to one serving and read the value from the calculated label
        if (currentNutritionValue == 0.0) {
            selectedNumberOfServingsRaw = "1.0"
            selectedNumberOfServingType = "number"

            val nutritionLabel = fetchNutritionLabelCalculated()
            // An unknown tag yields currentNutritionValue, which is 0.0 on this path, so the guard
            // below turns it into 1.0. Nullable label fields count as 0.0. For sodium, European
            // users are measured by salt instead.
            nutritionValue = when (tagNutritionData) {
                "TAG_CALORIES" -> nutritionLabel.calories
                "TAG_PROTEINS" -> nutritionLabel.proteins
                "TAG_CARBS" -> nutritionLabel.carbs
                "TAG_FATS" -> nutritionLabel.fats
                "TAG_FIBER" -> nutritionLabel.fiber ?: 0.0
                "TAG_SUGAR" -> nutritionLabel.sugars ?: 0.0
                "TAG_SATFAT" -> nutritionLabel.satFats ?: 0.0
                "TAG_TRANSFAT" -> nutritionLabel.transFats ?: 0.0
                "TAG_SODIUM" -> (if (isEuropeanCountry) nutritionLabel.salt else nutritionLabel.sodium)
                    ?: 0.0

                else -> currentNutritionValue
            }
        }

        // A stored or looked-up value of zero or less is replaced by 1.0 so the division below
        // never divides by zero. For example, a label value of 0 with newNutritionValue 150 gives
        // 1 × 150 / 1 = 150 servings.
        val currentNutritionValueValidated =
            if (nutritionValue <= 0.0) 1.0 else nutritionValue

        // The servings are scaled by the ratio of target to current value. For example, 2 servings
        // at 200 kcal with a target of 300 kcal gives 2 × 300 / 200 = 3.0 servings.
        val newSelectedNumberOfServings =
            selectedNumberOfServing * newNutritionValue / currentNutritionValueValidated

        // These lines write the same values both to standard output and to logcat under the tag
        // "FoodNewServing".
        println("----------- setSelectedNumberOfServingRawByNutritionValue -----------")
        println("currentNutritionValue -> $currentNutritionValue")
        println("newNutritionValue -> $newNutritionValue")
        println("selectedNumberOfServing -> $selectedNumberOfServing")

        Log.d("FoodNewServing", "----------- setSelectedNumberOfServingRawByNutritionValue -----------")
        Log.d("FoodNewServing", "currentNutritionValue -> $currentNutritionValue")
        Log.d("FoodNewServing", "newNutritionValue -> $newNutritionValue")
        Log.d("FoodNewServing", "selectedNumberOfServing -> $selectedNumberOfServing")
        Log.d("FoodNewServing", "currentNutritionValueValidated -> $currentNutritionValueValidated")
        Log.d("FoodNewServing", " --- newSelectedNumberOfServings --- -> $newSelectedNumberOfServings")
        
        // A NaN or infinite result, which can come from a NaN or huge input, is returned as "1.0"
        // so that callers always get a parseable number.
        return if (!newSelectedNumberOfServings.isNaN() && !newSelectedNumberOfServings.isInfinite()) {
            "$newSelectedNumberOfServings"
        } else {
            "1.0"
        }
    }



    // This maps the food to its FoodModel. uid, isObvaBexShare, tropicalizedName,
    // portionsInRecipe, countryFormatBDUser and isFiltered are not passed, so they take whatever
    // FoodModel gives them. Servings, the label, nutrients and ghostServing are converted with
    // their own toModel methods.
    fun toFoodModel(): FoodModel {
        return FoodModel(
            uniqueID = this.uniqueID,
            mealUID = this.mealUID,
            userUID = this.userUID,
            name = this.name,
            registrationDate = this.registrationDate,
            isEaten = this.isEaten,
            order = this.order,
            category = this.category,
            country = this.country,
            firestoreId = this.firestoreId,
            isCreatedByUser = this.isCreatedByUser,
            isFavorite = this.isFavorite,
            objectId = this.objectId,
            selectedNumberOfServingsRaw = this.selectedNumberOfServingsRaw,
            selectedNumberOfServingType = this.selectedNumberOfServingType,
            servingUnit = this.servingUnit,
            totalServingName = this.totalServingName,
            totalServingSize = this.totalServingSize,
            servingsCustom = servingsCustom.map { it.toModel() },
            servings = servings.map { it.toModel() },
            nutritionLabel = this.nutritionLabel.toModel(),
            barCodes = this.barCodes,
            brand = this.brand,
            cookingState = this.cookingState,
            isPurchased = this.isPurchased,
            isVerified = this.isVerified,
            selectedCokkingState = this.selectedCokkingState,
            shoppingCategory = this.shoppingCategory,
            sizeConversionFactor = this.sizeConversionFactor,
            recipeUID = this.recipeUID,
            energyUnit = this.energyUnit,
            language = this.language,
            isGeneratedByAI = this.isGeneratedByAI,
            nutritionTableType = this.nutritionTableType,
            repetitiveRegularItemUID = this.repetitiveRegularItemUID,
            subcollection = this.subcollection,
            nutritionalScore = this.nutritionalScore,
            nutrients = nutrients?.toNutrientsModel(),
            foodCategory = this.foodCategory,
            foodSubcategory = this.foodSubcategory,
            ingredients = this.ingredients,
            processingLevel = this.processingLevel,
            primaryAllergens = this.primaryAllergens,
            secondaryAllergens = this.secondaryAllergens,
            version = this.version,
            ghostServing = ghostServing?.toModel()
        )
    }

    // This builds the image id and maps the food for display. Its nutrition label is the
    // calculated one, not the stored nutritionLabel field.
    fun toImmutableFood(context: Context): ImmutableFood {
        val mainImg: String = "${context.packageName}:drawable/${this.generateIconFoodName()}"
        // The full "package:drawable/name" form is passed, so the type and package arguments stay
        // null. Android returns 0 when no drawable has that name.
        val drawableResourceId = context.resources.getIdentifier(
            mainImg,
            null,
            null
        )

        return ImmutableFood(
            uid = this.uid,
            uniqueID = this.uniqueID,
            mealUID = this.mealUID,
            name = this.name,
            registrationDate = this.registrationDate,
            isEaten = this.isEaten,
            category = this.category,
            country = this.country,
            firestoreId = this.firestoreId,
            isCreatedByUser = this.isCreatedByUser,
            isFavorite = this.isFavorite,
            objectId = this.objectId,
            selectedNumberOfServingsRaw = this.selectedNumberOfServingsRaw,
            servingUnit = this.servingUnit,
            nutritionLabel = this.fetchNutritionLabelCalculated(),
            barCodes = this.barCodes,
            brand = this.brand,
            cookingState = this.cookingState,
            isGeneric = this.isGeneric,
            imageName = drawableResourceId,
            fetchBrandToShow = this.fetchBrandToShow,
            order = this.order,
            selectedNumberOfServingType = this.selectedNumberOfServingType,
            language = this.language,
            isObvaBexShare = this.isObvaBexShare,
            repetitiveRegularItemUID = this.repetitiveRegularItemUID,
            userUID = this.userUID,
            selectedCokkingState = this.selectedCokkingState,
            energyUnit = this.energyUnit,
            isGeneratedByAI = this.isGeneratedByAI,
            mainPortionToShow = this.generateNumberForMainPortion(
                isImperialSystem =
                UserSession.currentUser?.isImperialMassVolume() ?: false,
                portionMode = UserSession.portionMode
            ),
        )
    }


    // The arguments are positional, so their order must match the PlannerFood constructor exactly.
    // The literals after imgURL fill the planner-only fields with empty lists, empty strings,
    // false flags and 1.0 factors. The same lists and label objects held by this food are passed
    // on, not converted.
    fun toRechangesPlannerFood(imgURL: String): PlannerFood {
        return PlannerFood(
            this.uid,
            this.uniqueID,
            this.mealUID,
            this.name,
            this.registrationDate,
            this.isEaten,
            this.order,
            this.category,
            this.country,
            this.firestoreId,
            this.isCreatedByUser,
            this.isFavorite,
            this.objectId,
            this.selectedNumberOfServingsRaw,
            this.servingUnit,
            this.totalServingName,
            this.totalServingSize,
            this.servingsCustom,
            this.servings,
            this.nutritionLabel,
            this.barCodes,
            this.brand,
            this.cookingState,
            this.isPurchased,
            this.isVerified,
            this.selectedCokkingState,
            this.shoppingCategory,
            this.sizeConversionFactor,
            this.recipeUID,
            this.selectedNumberOfServingType,
            this.repetitiveRegularItemUID,
            imgURL,
            ArrayList(),
            "",
            "",
            false,
            false,
            false,
            false,
            false,
            1.0,
            1.0,
            1.0,
            ArrayList(),
            ArrayList(),
            this.energyUnit,
            this.language,
            this.tropicalizedName,
            null,
            this.nutrients,
            this.foodCategory,
            this.foodSubcategory,
            this.ingredients,
            this.processingLevel,
            this.primaryAllergens,
            this.secondaryAllergens,
            this.version,
            this.ghostServing
        )
    }

    // The arguments are positional and must follow the FoodTallariaItem constructor order. Note that
    // primaryAllergens comes before processingLevel here, unlike in the other mappings. The
    // trailing literals set the Tallaria-only fields, with the match type fixed to MATCH_ALL.
    fun toTallariaFood(): FoodTallariaItem {
        return FoodTallariaItem(
            this.uid,
            this.uniqueID,
            this.mealUID,
            this.name,
            this.registrationDate,
            this.isEaten,
            this.order,
            this.category,
            this.country,
            this.firestoreId,
            this.isCreatedByUser,
            this.isFavorite,
            this.objectId,
            this.selectedNumberOfServingsRaw,
            this.servingUnit,
            this.totalServingName,
            this.totalServingSize,
            this.servingsCustom,
            this.servings,
            this.nutritionLabel,
            this.selectedNumberOfServingType,
            this.barCodes,
            this.brand,
            this.cookingState,
            this.isPurchased,
            this.isVerified,
            this.selectedCokkingState,
            this.shoppingCategory,
            this.sizeConversionFactor,
            this.recipeUID,
            this.tropicalizedName,
            this.portionsInRecipe,
            this.energyUnit,
            this.language,
            false,
            this.nutritionTableType,
            this.repetitiveRegularItemUID,
            this.subcollection,
            this.isGeneratedByAI,
            this.nutritionalScore,
            this.nutrients,
            this.foodCategory,
            this.foodSubcategory,
            this.ingredients,
            this.primaryAllergens,
            this.processingLevel,
            this.secondaryAllergens,
            this.version,
            this.ghostServing,
            "",
            "",
            "",
            "",
            false,
            true,
            true,
            MatchTypeTallaria.MATCH_ALL.match,
            false
        )
    }


    override fun toString(): String {
        return "Food(uid=$uid" +
                ", mealUID='$mealUID'" +
                ", name='$name'" +
                ", registrationDate=$registrationDate" +
                ", isEaten=$isEaten" +
                ", order=$order" +
                ", category='$category'" +
                ", country='$country'" +
                ", firestoreId=$firestoreId" +
                ", isCreatedByUser=$isCreatedByUser" +
                ", isFavorite=$isFavorite" +
                ", objectId='$objectId'" +
                ", selectedNumberOfServingsRaw='$selectedNumberOfServingsRaw'" +
                ", servingUnit='$servingUnit'" +
                ", totalServingName='$totalServingName'" +
                ", totalServingSize=$totalServingSize" +
                ", servings=$servingsCustom" +
                ", nutritionLabel=$nutritionLabel" +
                ", selectedNumberOfServingType='$selectedNumberOfServingType'" +
                ", barCodes=$barCodes" +
                ", brand='$brand'" +
                ", cookingState=$cookingState" +
                ", isPurchased=$isPurchased" +
                ", isVerified=$isVerified" +
                ", selectedCokkingState='$selectedCokkingState'" +
                ", shoppingCategory='$shoppingCategory'" +
                ", sizeConversionFactor=$sizeConversionFactor" +
                ", recipeUID=$recipeUID" +
                ", portionsInRecipe=$portionsInRecipe" +
                ", countryFormatBDUser='$countryFormatBDUser'" +
                ", isFiltered=$isFiltered" +
                ")"
    }
}
