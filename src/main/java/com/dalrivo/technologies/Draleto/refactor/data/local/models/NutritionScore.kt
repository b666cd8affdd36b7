/*
 * Holds one nutrition score breakdown as Serializable doubles that all default to 0.0, and turns
 * its total into a display band. The companion parses a Firebase-style map into
 * NutritionScoreModel, and toNutritionScoreModel copies an instance into that same type.
 * totalRounded scales total to an integer, and getCategory, colorProgress and scoreLabel each
 * compare it against the same 90, 75 and 55 cut-offs to pick a NutritionScoreCategory, its color
 * resource or its localized label.
 */
package com.dalrivo.technologies.Draleto.refactor.data.local.models

import android.content.Context
import java.io.Serializable
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * Every field is a Double with a 0.0 default, so an instance can be built from any subset of named
 * arguments; as a data class, equality, hashCode and copy cover all twenty-one values.
 */
data class NutritionScore(
    val alcoholPenaltyFactor: Double = 0.0,
    val calories: Double = 0.0,
    val carbs: Double = 0.0,
    val fats: Double = 0.0,
    val fiber: Double = 0.0,
    val total: Double = 0.0,
    val foodQuality: Double = 0.0,
    val minerals: Double = 0.0,
    val protein: Double = 0.0,
    val saturatedFat: Double = 0.0,
    val sodium: Double = 0.0,
    val addedSuggars: Double = 0.0,
    val transFat: Double = 0.0,
    val vitamins: Double = 0.0,
    val baseFoodQuality: Double = 0.0,
    val processedCalories: Double = 0.0,
    val processedWeight: Double = 0.0,
    val ultraProcessedCalories: Double = 0.0,
    val ultraProcessedWeight: Double = 0.0,
    val unprocessedCalories: Double = 0.0,
    val unprocessedWeight: Double = 0.0
) : Serializable {
    companion object {
        /**
         * A null map yields null, not an all-zero model. Each key is read with a safe cast to
         * Number, so Int, Long or Double values are all accepted and widened to Double. A missing
         * key, a null entry or a non-numeric value such as a String falls back to 0.0 instead of
         * throwing. Keys must match the stored spelling exactly, including addedSuggars.
         */
        fun fromFirebase(data: HashMap<String, Any>?): NutritionScoreModel? {
            return data?.let {
                NutritionScoreModel(

                    // FACTOR CORRECCION POR ALCOHOL
                    alcoholPenaltyFactor = (it["alcoholPenaltyFactor"] as? Number)?.toDouble() ?: 0.0,

                    // CALORIAS
                    calories = (it["calories"] as? Number)?.toDouble() ?: 0.0,

                    // CARBS
                    carbs = (it["carbs"] as? Number)?.toDouble() ?: 0.0,

                    // FATS
                    fats = (it["fats"] as? Number)?.toDouble() ?: 0.0,

                    // FIBRA
                    fiber = (it["fiber"] as? Number)?.toDouble() ?: 0.0,

                    // NUTRITION SCORE FINAL
                    total = (it["total"] as? Number)?.toDouble() ?: 0.0,

                    // FOOD QUALITY
                    foodQuality = (it["foodQuality"] as? Number)?.toDouble() ?: 0.0,

                    // MINERALES
                    minerals = (it["minerals"] as? Number)?.toDouble() ?: 0.0,

                    // PROTEINAS
                    protein = (it["protein"] as? Number)?.toDouble() ?: 0.0,

                    // GRASA SATURADA
                    saturatedFat = (it["saturatedFat"] as? Number)?.toDouble() ?: 0.0,

                    // SODIO
                    sodium = (it["sodium"] as? Number)?.toDouble() ?: 0.0,

                    // AZUCARES AGREGADOS
                    addedSuggars = (it["addedSuggars"] as? Number)?.toDouble() ?: 0.0,

                    // TRANS FAT
                    transFat = (it["transFat"] as? Number)?.toDouble() ?: 0.0,

                    // VITAMINA
                    vitamins = (it["vitamins"] as? Number)?.toDouble() ?: 0.0,

                    // BASE QUALITY FOOD
                    baseFoodQuality = (it["baseFoodQuality"] as? Number)?.toDouble() ?: 0.0,

                    // CALORIAS POR PROCESAMIENTO
                    processedCalories = (it["processedCalories"] as? Number)?.toDouble() ?: 0.0,
                    processedWeight = (it["processedWeight"] as? Number)?.toDouble() ?: 0.0,
                    ultraProcessedCalories = (it["ultraProcessedCalories"] as? Number)?.toDouble() ?: 0.0,
                    ultraProcessedWeight = (it["ultraProcessedWeight"] as? Number)?.toDouble() ?: 0.0,
                    unprocessedCalories = (it["unprocessedCalories"] as? Number)?.toDouble() ?: 0.0,
                    unprocessedWeight = (it["unprocessedWeight"] as? Number)?.toDouble() ?: 0.0
                )
            }
        }
    }
    /**
     * Returns a color resource id rather than a resolved color, so the caller still has to resolve
     * it against resources.
     */
    fun colorProgress(context: Context): Int{
        return when{
            totalRounded >= 90 -> NutritionScoreCategory.EXCELENT.color
            totalRounded >= 75 -> NutritionScoreCategory.GOOD.color
            totalRounded >= 55 -> NutritionScoreCategory.FAIR.color
            else -> NutritionScoreCategory.POOR.color
        }
    }
    /**
     * On the JVM the getter of category would be named getCategory and clash with the explicit
     * getCategory() below. Renaming it to categoryValue lets both compile, and Java callers see
     * categoryValue().
     */
    @get:JvmName("categoryValue")
    val category: NutritionScoreCategory get() = getCategory()

    /**
     * Checks run from the highest cut-off down, so the first match wins: total 0.874 gives
     * totalRounded 87, which fails 90 and passes 75, so the result is GOOD. Anything under 55,
     * including negative totals, is POOR. colorProgress and scoreLabel repeat these thresholds, so
     * a change here must be made there too.
     */
    fun getCategory(): NutritionScoreCategory {
        return when {
            totalRounded >= 90 -> NutritionScoreCategory.EXCELENT
            totalRounded >= 75 -> NutritionScoreCategory.GOOD
            totalRounded >= 55 -> NutritionScoreCategory.FAIR
            else -> NutritionScoreCategory.POOR
        }
    }
    /**
     * Treats total as a fraction and scales it by 100; roundToInt rounds ties upward, so 0.896
     * becomes 89.6 and then 90, which is enough for EXCELENT. roundToInt throws on NaN.
     */
    val totalRounded: Int
        get() = (total * 100).roundToInt()
    /**
     * Resolves the band's string resource through Context.getString, so the text follows the
     * current locale.
     */
    fun scoreLabel(context: Context): String {
        return when {
            totalRounded >= 90 -> context.getString(NutritionScoreCategory.EXCELENT.label)
            totalRounded >= 75 -> context.getString(NutritionScoreCategory.GOOD.label)
            totalRounded >= 55 -> context.getString(NutritionScoreCategory.FAIR.label)
            else -> context.getString(NutritionScoreCategory.POOR.label)
        }
    }

    /**
     * Copies all twenty-one fields one-to-one with no conversion, so any field added to this class
     * has to be added here as well.
     */
    fun toNutritionScoreModel(): NutritionScoreModel {
        return NutritionScoreModel(
            alcoholPenaltyFactor = alcoholPenaltyFactor,
            calories = calories,
            carbs = carbs,
            fats = fats,
            fiber = fiber,
            total = total,
            foodQuality = foodQuality,
            minerals = minerals,
            protein = protein,
            saturatedFat = saturatedFat,
            sodium = sodium,
            addedSuggars = addedSuggars,
            transFat = transFat,
            vitamins = vitamins,
            baseFoodQuality = baseFoodQuality,
            processedCalories = processedCalories,
            processedWeight = processedWeight,
            ultraProcessedCalories = ultraProcessedCalories,
            ultraProcessedWeight = ultraProcessedWeight,
            unprocessedCalories = unprocessedCalories,
            unprocessedWeight = unprocessedWeight
        )
    }
}
