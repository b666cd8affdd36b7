package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.toNutrientsModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import java.io.Serializable
import java.util.Date

/**
 * A food offered by the meal planner: a food with its planner picture (imgURL) and the planner
 * category it fills ("Proteins", "Vegetables" …).
 */
open class PlannerFood(
    uid: Int,
    uniqueID: String,
    mealUID: String,
    name: String,
    registrationDate: Date,
    isEaten: Boolean,
    order: Int,
    category: String,
    country: String,
    firestoreId: String?,
    isCreatedByUser: Boolean,
    isFavorite: Boolean,
    objectId: String,
    selectedNumberOfServingsRaw: String,
    servingUnit: String,
    totalServingName: String,
    totalServingSize: Double,
    servingsCustom: List<Serving>,
    servings: List<Serving>,
    nutritionLabel: NutritionLabel,
    barCodes: List<String>,
    brand: String,
    cookingState: String?,
    isPurchased: Boolean,
    isVerified: Boolean?,
    selectedCokkingState: String,
    shoppingCategory: String,
    sizeConversionFactor: Double,
    recipeUID: Int?,
    selectedNumberOfServingType: String,
    repetitiveRegularItemUID: String?,
    @get:JvmName("imgURLValue") var imgURL: String,
    // Planner-only fields: the meals the planner may put this food in, its planner category and
    // macro group ("Proteins", "Vegetables" …), whether it may go in each meal of the day, the
    // smallest and largest serving size the planner may give it and the step between sizes, and
    // the diets it fits and the foods it must not be combined with.
    var mealTypes: List<String> = ArrayList(),
    var plannerCategoryRaw: String = "",
    var macroType: String = "",
    var includeInBreakfast: Boolean = false,
    var includeInMidMorning: Boolean = false,
    var includeInLunch: Boolean = false,
    var includeInMidAfternoon: Boolean = false,
    var includeInDinner: Boolean = false,
    var minSize: Double = 1.0,
    var maxSize: Double = 1.0,
    var sizeIntervals: Double = 1.0,
    var diets: List<String> = ArrayList(),
    var incompatibleFoods: List<String> = ArrayList(),
    energyUnit: String,
    language: String,
    tropicalizedName: String?,
    portionsInRecipe: Double?,
    nutrients: Nutrients?,
    foodCategory: FoodCategory?,
    foodSubcategory: FoodSubcategory?,
    ingredients: List<String>?,
    processingLevel: ProcessingLevel?,
    primaryAllergens: List<String>?,
    secondaryAllergens: List<String>?,
    version: Int?,
    ghostServing: GhostServing?
) : Food(
    uid = uid,
    uniqueID = uniqueID,
    mealUID = mealUID,
    name = name,
    registrationDate = registrationDate,
    isEaten = isEaten,
    order = order,
    category = category,
    country = country,
    firestoreId = firestoreId,
    isCreatedByUser = isCreatedByUser,
    isFavorite = isFavorite,
    objectId = objectId,
    selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
    servingUnit = servingUnit,
    totalServingName = totalServingName,
    totalServingSize = totalServingSize,
    servingsCustom = servingsCustom,
    servings = servings,
    nutritionLabel = nutritionLabel,
    selectedNumberOfServingType = selectedNumberOfServingType,
    language = language,
    isObvaBexShare = false,
    repetitiveRegularItemUID = repetitiveRegularItemUID,
    userUID = null,
    barCodes = barCodes,
    brand = brand,
    cookingState = cookingState,
    isPurchased = isPurchased,
    isVerified = isVerified,
    selectedCokkingState = selectedCokkingState,
    shoppingCategory = shoppingCategory,
    sizeConversionFactor = sizeConversionFactor,
    recipeUID = recipeUID,
    tropicalizedName = tropicalizedName,
    portionsInRecipe = portionsInRecipe,
    energyUnit = energyUnit,
    isGeneratedByAI = false,
    nutritionTableType = null,
    subcollection = null,
    nutritionalScore = null,
    nutrients = nutrients,
    foodCategory = foodCategory,
    foodSubcategory = foodSubcategory,
    ingredients = ingredients,
    processingLevel = processingLevel,
    primaryAllergens = primaryAllergens,
    secondaryAllergens = secondaryAllergens,
    version = version,
    ghostServing = ghostServing
), Serializable {

    /** The row this planner food is stored as in PlannerFoodModel; a null tropicalizedName is stored as "". */
    fun toPlannerFoodModel(): PlannerFoodModel = PlannerFoodModel(
        uid = uid,
        uniqueID = uniqueID,
        mealUID = mealUID,
        name = name,
        registrationDate = registrationDate,
        isEaten = isEaten,
        order = order,
        category = category,
        country = country,
        firestoreId = firestoreId,
        isCreatedByUser = isCreatedByUser,
        isFavorite = isFavorite,
        objectId = objectId,
        selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
        servingUnit = servingUnit,
        totalServingName = totalServingName,
        totalServingSize = totalServingSize,
        servingsCustom = servingsCustom.map { it.toModel() },
        servings = servings.map { it.toModel() },
        nutritionLabel = nutritionLabel.toModel(),
        barCodes = barCodes,
        brand = brand,
        cookingState = cookingState,
        isPurchased = isPurchased,
        isVerified = isVerified,
        selectedCokkingState = selectedCokkingState,
        shoppingCategory = shoppingCategory,
        sizeConversionFactor = sizeConversionFactor,
        recipeUID = recipeUID,
        selectedNumberOfServingType = selectedNumberOfServingType,
        repetitiveRegularItemUID = repetitiveRegularItemUID,
        imgURL = imgURL,
        plannerCategoryRaw = plannerCategoryRaw,
        energyUnit = energyUnit,
        language = language,
        tropicalizedName = tropicalizedName ?: "",
        portionsInRecipe = portionsInRecipe,
        nutrients = nutrients?.toNutrientsModel(),
        foodCategory = foodCategory,
        foodSubcategory = foodSubcategory,
        ingredients = ingredients,
        processingLevel = processingLevel,
        primaryAllergens = primaryAllergens,
        secondaryAllergens = secondaryAllergens,
        version = version,
        ghostServing = ghostServing?.toModel()
    )

    fun getImgURL(): String = imgURL

    /**
     * The app's own drawable that pictures this food (the one named by its icon name), or 0 when
     * the app has none, in which case callers load imgURL.
     */
    fun fetchResourceIconPlannerFood(): Int {
        val context = DraletoApplication.appContext
        return context.resources.getIdentifier(generateIconFoodName(), "drawable", context.packageName)
    }

    companion object {
        /** Sample planner foods for previews and sample meals (MealImmutable). */
        val PREVIEW_FIRST: PlannerFood = preview(1, "Pechuga de pollo", NutritionLabel(calories = 165.0, proteins = 31.0, fats = 3.6))
        val PREVIEW_SECOND: PlannerFood = preview(2, "Arroz blanco", NutritionLabel(calories = 130.0, proteins = 2.7, fats = 0.3, carbs = 28.0))

        private fun preview(uid: Int, name: String, label: NutritionLabel) = PlannerFood(
            uid, "preview-$uid", "", name, Date(), false, uid, "", "", null, false, false, "preview-$uid", "1",
            "g", "g", 100.0, emptyList(), emptyList(), label, emptyList(), "", null, false, null, "", "", 1.0,
            null, "", null, "", energyUnit = "kcal", language = "es", tropicalizedName = null,
            portionsInRecipe = null, nutrients = null, foodCategory = null, foodSubcategory = null,
            ingredients = null, processingLevel = null, primaryAllergens = null, secondaryAllergens = null,
            version = null, ghostServing = null
        )
    }
}
