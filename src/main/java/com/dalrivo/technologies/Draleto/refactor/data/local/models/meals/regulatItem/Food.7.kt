package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import Cb.CrashReporter
import Ud.CookingState
import Ud.FoodCategory
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.facebook.appevents.g_2
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.text.Normalizer
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

open class Food(
    var isFiltered: Boolean,
    open var isFromRecipe: Boolean,
    override var uid: Int,
    override var uniqueID: String,
    override var mealUID: String,
    override var name: String,
    override var registrationDate: Date,
    override var isEaten: Boolean,
    override var order: Int,
    open var category: String,
    open var country: String,
    open var firestoreId: String?,
    override val isCreatedByUser: Boolean,
    override var isFavorite: Boolean,
    override var objectId: String,
    override var selectedNumberOfServingsRaw: String,
    override var servingUnit: String,
    override val totalServingName: String,
    override val totalServingSize: Double,
    override var servingsCustom: List<Serving>,
    override var servings: List<Serving>,
    override var nutritionLabel: NutritionLabel,
    override var selectedNumberOfServingType: String,
    override var language: String,
    override var isObvaBexShare: Boolean,
    override var repetitiveRegularItemUID: String?,
    open val userUID: String?,
    open var cookingState: String?,
    open var isPurchased: Boolean,
    open var isVerified: Boolean?,
    open var selectedCokkingState: String,
    open val shoppingCategory: String,
    open var sizeConversionFactor: Double,
    open var recipeUID: Int?,
    open var tropicalizedName: String?,
    open var portionsInRecipe: Double?,
    open var energyUnit: String,
    open val isGeneratedByAI: Boolean,
    open val nutritionTableType: String?,
    open val subcollection: String?,
    override val nutritionalScore: Int?,
    open val nutrients: Nutrients?,
    open val processingLevel: ProcessingLevel?,
    open val primaryAllergens: List<String>?,
    open val secondaryAllergens: List<String>?,
    open val version: Int?,
    open val ghostServing: GhostServing?,
    var createdBy: String,
    val countryFormatBDUser: String,
) : RegularItem(), Serializable {

    fun getRestaurantsFromDraleto(): Boolean {
        return subcollection == "restaurant"
    }

    fun getSelectedServingSizePerSelectedNumberOfServings(): Double {
        val selectedNumberOfServing = getSelectedNumberOfServing()
        return selectedServing.size * selectedNumberOfServing
    }

    // Falls back to the ghost serving size when the selected serving has no size
    fun getSelectedServingSizeValidatingGhostServing(): Double {
        if (selectedServing.size == 0.0 && ghostServing != null) {
            return ghostServing!!.size
        }
        return selectedServing.size
    }

    fun getSelectedSize(): Double {
        return selectedServing.size
    }

    fun getSelectedUnits(): Double {
        // A zero selectedServing.size gives Infinity or NaN here rather than throwing, because
        // this is Double division.
        return getTotalSize() / selectedServing.size
    }

    fun isCountryGeneric():Boolean{
        return (this.country == "GR")
    }

    fun isGeneric(): Boolean {
        return brand == "Gen\u00e9rico" || brand == "Generic"
    }

    // The factor applies only when the selected state is cooked. Unlike
    // getSizeConversionFactorCalculated, the stored cookingState is not consulted.
    fun getSizeConversionFactorCalculatedForIngridient():Double{
        if (selectedCokkingState.isNotEmpty()){
            if (CookingState.isCooked(selectedCokkingState!!)){   // SI tiene estado de cocinado lo devuelvo
                return sizeConversionFactor
            }
            else{
                return 1.0
            }
        }
        else {
            return 1.0
        }
    }

    // Factor between the food's stored cooking state and the cooking state selected by the user
    fun getSizeConversionFactorCalculated():Double{
        // Without a stored cooking state there is nothing to convert from, so the factor is 1.0.
        if (cookingState != null && cookingState?.isNotEmpty() != false ){

            // A zero factor is treated as 1.0, so the raw branch below never divides by zero.
            val sizeFactor = if (sizeConversionFactor == 0.0) 1.0 else sizeConversionFactor

            if (selectedCokkingState.isNotEmpty()){

                // Selected cooked and stored cooked gives 1.0. Selected cooked and stored not
                // cooked falls through to sizeFactor.
                if(CookingState.isCooked(selectedCokkingState)){
                    if(CookingState.isCooked(cookingState ?:"")){
                        return 1.0
                    }
                }
                else if(CookingState.isRaw(selectedCokkingState)){
                    if(CookingState.isCooked(cookingState ?:"")){
                        return 1.0 / sizeFactor
                    }
                    else return 1.0
                }
            }
            // This is reached when no state is selected, or when the selection is neither raw nor
            // cooked, or for cooked over a non-cooked stored state.
            if (sizeFactor == 0.0){
                return 1.0 ;
            }
            else {
                return sizeFactor
            }
        }
        else
        {
            return 1.0
        }

    }

    fun printNutritionalLabelRecipe(){
        val label = fetchNutritionLabelCalculated()
        println(
            "--------------------------------------------- \n nombre : ${name} \n" +
                    "selectedNumberOfServings : ${getSelectedNumberOfServing()} \n" +
                    "calories : ${label.calories} + \n" +
                    "carbs : ${label.carbs} \n" +
                    "fats : ${label.fats} \n" +
                    "prot : ${label.proteins}" +
                    "--------------------------------------------- " )
    }


    fun printServings(){
        println("this.selectedNumberOfServing : ${getSelectedNumberOfServing()} \n" +
                "selectedServing.size : ${selectedServing.size} \n" +
                "sizeConversionFactorCalculated : ${getSizeConversionFactorCalculated()} \n" +
                "servings : $selectedServing")
    }


    fun printFood(){
        name
        val firstServingCustom: Any? = servingsCustom.first()
        selectedNumberOfServingsRaw
        name
        mealUID
        fetchNutritionLabelCalculated().calories
        fetchNutritionLabelCalculated().proteins
        fetchNutritionLabelCalculated().carbs
        fetchNutritionLabelCalculated().fats
        getSelectedSize()
        sizeConversionFactor
        portionsInRecipe
        Objects.toString(firstServingCustom)
    }

    fun getTitleToShare():String{
        val name = this.name
        // Only the Spanish spelling drops the brand. A "Generic" brand is still appended in
        // parentheses.
        if (brand == "Gen\u00e9rico") {
            return (name)
        }
        else return ("$name ($brand)")
    }

    fun getTotalSize(): Double{
        try{
            // The metric size is used only when the unit size is positive. For example, 100 g per
            // serving × 1.5 servings × factor 2.5 gives 375.
            return ((if (selectedServing.size > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() ) * getSizeConversionFactorCalculated()
        }
        catch (e:Exception){
            var d = CrashReporter.getInstance()
            if (this is PlannerFood){
                d.setCustomKey("servings_empty" ,"plannerFood -> firestoreId: ${firestoreId}")
            }
            else{
                d.setCustomKey("servings_empty", "food -> objectId: ${objectId} name: ${name}")
            }
            d.recordException(e)
            return 0.0
        }
    }

    fun getTotalSizeForIngridientCooked(): Double{
        try{
            // This is the same as getTotalSize, but it uses the ingredient factor, which ignores
            // the stored cooking state.
            return ((if (selectedServing.size > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() ) * getSizeConversionFactorCalculatedForIngridient()
        }
        catch (e:Exception){
            var d = CrashReporter.getInstance()
            if (this is PlannerFood){
                d.setCustomKey("servings_empty" ,"plannerFood -> firestoreId: ${firestoreId}")
            }
            else{
                d.setCustomKey("servings_empty", "food -> objectId: ${objectId} name: ${name}")
            }
            d.recordException(e)
            return 0.0
        }
    }

    fun getTotalSizeWithoutSizeConversionFactorCalculated() : Double{
        // This guard tests sizeInMetricSystem, whereas getTotalSize tests size.
        return ((if (selectedServing.sizeInMetricSystem > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() )
    }

    fun getTotalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit() : Double{
        return ((if (selectedServing.size > 0) selectedServing.size else 1.0) * getSelectedNumberOfServing() )

    }

    fun getValidateTypeString(): String {
        // Spaces become underscores and accents are stripped after NFD. For example, "Lácteos y
        // huevos" becomes "LACTEOS_Y_HUEVOS" before the enum lookup.
        val normalizedInput = Normalizer.normalize(category.replace(" ", "_"), Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        val sanitizedInput = pattern.matcher(normalizedInput).replaceAll("")
            .uppercase(Locale.getDefault())
        try {
            FoodCategory.valueOf(sanitizedInput)
        } catch (e: Exception) {
            return "OTROS".lowercase(Locale.ROOT)
        }
        return FoodCategory.valueOf(sanitizedInput).name.lowercase(Locale.ROOT)
    }

    // Every listed field is mutable or derived. Changing one while the food sits in a hash-based
    // collection changes its bucket.
    override fun hashCode(): Int {
        var result = uid
        result = 31 * result + mealUID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + registrationDate.hashCode()
        result = 31 * result + isEaten.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + (firestoreId?.hashCode() ?: 0)
        result = 31 * result + isCreatedByUser.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + objectId.hashCode()
        result = 31 * result + selectedNumberOfServingsRaw.hashCode()
        result = 31 * result + servingUnit.hashCode()
        result = 31 * result + totalServingName.hashCode()
        result = 31 * result + totalServingSize.hashCode()
        result = 31 * result + servingsCustom.hashCode()
        result = 31 * result + nutritionLabel.hashCode()
        result = 31 * result + barCodes.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + (cookingState?.hashCode() ?: 0)
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (isVerified?.hashCode() ?: 0)
        result = 31 * result + selectedCokkingState.hashCode()
        result = 31 * result + shoppingCategory.hashCode()
        result = 31 * result + sizeConversionFactor.hashCode()
        result = 31 * result + (recipeUID ?: 0)
        result = 31 * result + countryFormatBDUser.hashCode()
        result = 31 * result + isFiltered.hashCode()
        return result
    }

    fun newObjectWithAdjustmentFactor(adjustmentFactor: Double) {
        // Size × count × factor / size reduces to count × factor. For example, 2 servings with
        // factor 1.5 gives "3.0".
        selectedNumberOfServingsRaw =
            (getSelectedServingSizePerSelectedNumberOfServings() * adjustmentFactor / selectedServing.size).toString()
    }

    // Rounds the selected amount to a step that depends on the first serving's unit size
    fun newObjectWithRecipePortions() {
        val serving = servings.firstOrNull()
        if (serving == null) {
            Log.d("newObjectWithRecipePortions", "servings null ")
            return
        }
        // The rounding step is chosen from the first serving's size, but the result is divided by
        // the selected serving's size.
        if (serving.isInGramsOrMililiters()) {
            // Gram and milliliter servings round the total amount to steps of 25 (size ≥ 50), 5
            // (10–50) or 1 (below 10).
            if (serving.size >= 50.0) {
                selectedNumberOfServingsRaw =
                    (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 25.0) / getSelectedSize()).toString()
                return
            }
            if (serving.size < 50.0 && serving.size >= 10.0) {
                selectedNumberOfServingsRaw =
                    (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 5.0) / getSelectedSize()).toString()
                return
            }
            selectedNumberOfServingsRaw =
                (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 1.0) / getSelectedSize()).toString()
            return
        }
        // Unit servings round to whole units below 50 or for "Huevo", to halves below 200, and to
        // quarters otherwise. For example, oneUnitSize 120 gives a step of 60.
        val divisor = when {
            serving.oneUnitSize < 50.0 || category == "Huevo" -> 1.0
            serving.oneUnitSize < 200.0 -> 2.0
            else -> 4.0
        }
        val roundedSize = roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), serving.oneUnitSize / divisor)
        // When rounding reaches zero, one step is kept, so the portion never disappears.
        if (roundedSize == 0.0) {
            selectedNumberOfServingsRaw = (serving.oneUnitSize / divisor / getSelectedSize()).toString()
            return
        }
        selectedNumberOfServingsRaw = (roundedSize / getSelectedSize()).toString()
    }

    // A food needs migration when its version is older than the stored current food version
    fun requireMigration(context: Context): Boolean {
        val preferences: SharedPreferences = g_2.l0(context)
        Gson()
        val storedVersion = preferences.getInt("currentFoodVersion", -1)
        // The value -1 marks a missing preference. With no stored version, -1 < -1 is false, so
        // nothing needs migration.
        val currentFoodVersion: Int? = if (storedVersion == -1) null else storedVersion
        // A null food version counts as -1. Foods created by the user or generated by AI are never
        // migrated.
        return (version ?: -1) < (currentFoodVersion ?: -1) && !isCreatedByUser && !isGeneratedByAI
    }
}
