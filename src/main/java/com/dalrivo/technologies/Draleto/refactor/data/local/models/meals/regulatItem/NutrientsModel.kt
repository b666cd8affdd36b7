/*
 * Holds one food's nutrient values as read from snake_case JSON through Gson and converts them
 * into the view-layer Nutrients object. Gson fills the NutrientsModel properties from the JSON
 * keys, and a caller then calls toNutrients to get one Nutrients holding a
 * NutrientItemModel.toNutrientItem conversion for each nutrient. The class keeps no other state,
 * so toNutrients can be called any number of times on the same instance.
 */
package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.google.gson.annotations.SerializedName
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import java.io.Serializable

data class NutrientsModel(
    val calories: NutrientItemModel,
    val fat: NutrientItemModel,
    val carbs: NutrientItemModel,
    val protein: NutrientItemModel,
    @SerializedName("sat_fat") val satFat: NutrientItemModel,
    @SerializedName("trans_fat") val transFat: NutrientItemModel,
    val sodium: NutrientItemModel,
    val salt: NutrientItemModel,
    @SerializedName("vitamin_d") val vitaminD: NutrientItemModel,
    @SerializedName("vitamin_e") val vitaminE: NutrientItemModel,
    @SerializedName("vitamin_k") val vitaminK: NutrientItemModel,
    @SerializedName("vitamin_b1") val vitaminB1: NutrientItemModel,
    @SerializedName("vitamin_b2") val vitaminB2: NutrientItemModel,
    @SerializedName("vitamin_b3") val vitaminB3: NutrientItemModel,
    @SerializedName("vitamin_b5") val vitaminB5: NutrientItemModel,
    @SerializedName("vitamin_b6") val vitaminB6: NutrientItemModel,
    @SerializedName("vitamin_b12") val vitaminB12: NutrientItemModel,
    val folate: NutrientItemModel,
    val alcohol: NutrientItemModel,
    val caffeine: NutrientItemModel,
    @SerializedName("omega3") val omega3: NutrientItemModel,
    @SerializedName("omega6") val omega6: NutrientItemModel,
    val cholesterol: NutrientItemModel,
    val water: NutrientItemModel,
    @SerializedName("alcohol_calculated") val alcoholCalculated: NutrientItemModel,
    val sugars: NutrientItemModel,
    val fiber: NutrientItemModel,
    @SerializedName("added_sugars") val addedSugars: NutrientItemModel,
    val calcium: NutrientItemModel,
    val iron: NutrientItemModel,
    val magnesium: NutrientItemModel,
    val phosphorus: NutrientItemModel,
    val potassium: NutrientItemModel,
    val zinc: NutrientItemModel,
    val selenium: NutrientItemModel,
    val copper: NutrientItemModel,
    val manganese: NutrientItemModel,
    @SerializedName("vitamin_a") val vitaminA: NutrientItemModel,
    @SerializedName("vitamin_c") val vitaminC: NutrientItemModel
) : Serializable {

    // Copies all 39 properties one-for-one, calling toNutrientItem on each. No value is combined,
    // filtered or defaulted, so the result has exactly the nutrients this model held. The first
    // call that throws stops the whole conversion.
    fun toNutrients(): Nutrients {
        // Named arguments tie each value to its Nutrients parameter by name rather than by
        // position, so a reordered Nutrients constructor still compiles and maps correctly. A
        // nutrient added to this model also needs a line here and in Nutrients.
        return Nutrients(
            calories = this.calories.toNutrientItem(),
            fat = this.fat.toNutrientItem(),
            carbs = this.carbs.toNutrientItem(),
            protein = this.protein.toNutrientItem(),
            satFat = this.satFat.toNutrientItem(),
            transFat = this.transFat.toNutrientItem(),
            sodium = this.sodium.toNutrientItem(),
            salt = this.salt.toNutrientItem(),
            vitaminD = this.vitaminD.toNutrientItem(),
            vitaminE = this.vitaminE.toNutrientItem(),
            vitaminK = this.vitaminK.toNutrientItem(),
            vitaminB1 = this.vitaminB1.toNutrientItem(),
            vitaminB2 = this.vitaminB2.toNutrientItem(),
            vitaminB3 = this.vitaminB3.toNutrientItem(),
            vitaminB5 = this.vitaminB5.toNutrientItem(),
            vitaminB6 = this.vitaminB6.toNutrientItem(),
            vitaminB12 = this.vitaminB12.toNutrientItem(),
            folate = this.folate.toNutrientItem(),
            alcohol = this.alcohol.toNutrientItem(),
            caffeine = this.caffeine.toNutrientItem(),
            omega3 = this.omega3.toNutrientItem(),
            omega6 = this.omega6.toNutrientItem(),
            cholesterol = this.cholesterol.toNutrientItem(),
            water = this.water.toNutrientItem(),
            alcoholCalculated = this.alcoholCalculated.toNutrientItem(),
            sugars = this.sugars.toNutrientItem(),
            fiber = this.fiber.toNutrientItem(),
            addedSugars = this.addedSugars.toNutrientItem(),
            calcium = this.calcium.toNutrientItem(),
            iron = this.iron.toNutrientItem(),
            magnesium = this.magnesium.toNutrientItem(),
            phosphorus = this.phosphorus.toNutrientItem(),
            potassium = this.potassium.toNutrientItem(),
            zinc = this.zinc.toNutrientItem(),
            selenium = this.selenium.toNutrientItem(),
            copper = this.copper.toNutrientItem(),
            manganese = this.manganese.toNutrientItem(),
            vitaminA = this.vitaminA.toNutrientItem(),
            vitaminC = this.vitaminC.toNutrientItem()
        )
    }
}
