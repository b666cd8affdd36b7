/*
 * Holds a serializable nutrition label. The six optional micronutrient fields are turned from the
 * 99999.0 placeholder into null when a label is built. Companion functions rate an actual value
 * against a target as a RangeStatus: they take the answer from NutrientRangeRule or
 * UiUtils.createNutrientValue first, and use locally computed bounds when that answer is null.
 * Instance methods build averaged or summed labels, choose between sodium and salt for display
 * based on AppConfig.countriesWithoutSodium, and map the label to NutritionLabelModel.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import app.macros.calc.UiUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutritionLabelModel
import config.AppConfig
import java.io.Serializable
import macros.MacroType
import macros.RangeStatus
import app.progress.types.ProgressWidgetType
import app.nutrition.rules.CaloriesRangeResult
import app.nutrition.rules.MacroRangeResultSuccess
import rules.NutrientRangeRule
import app.utils.AppUtils

data class NutritionLabel(
    @get:JvmName("caloriesValue")
    var calories: Double = 0.0,
    @get:JvmName("proteinsValue")
    var proteins: Double = 0.0,
    @get:JvmName("fatsValue")
    var fats: Double = 0.0,
    @get:JvmName("satFatsValue")
    var satFats: Double? = null,
    @get:JvmName("transFatsValue")
    var transFats: Double? = null,
    @get:JvmName("carbsValue")
    var carbs: Double = 0.0,
    @get:JvmName("sugarsValue")
    var sugars: Double? = null,
    @get:JvmName("fiberValue")
    var fiber: Double? = null,
    @get:JvmName("sodiumValue")
    var sodium: Double? = null,
    @get:JvmName("saltValue")
    var salt: Double? = null,
    val nutrients: Nutrients? = null
) : Serializable {

    /** Callers written against the Java accessors read the same fields. */
    fun getCalories(): Double = calories

    fun getProteins(): Double = proteins

    fun getFats(): Double = fats

    fun getSatFats(): Double? = satFats

    fun getTransFats(): Double? = transFats

    fun getCarbs(): Double = carbs

    fun getSugars(): Double? = sugars

    fun getFiber(): Double? = fiber

    fun getSodium(): Double? = sodium

    fun getSalt(): Double? = salt

    /**
     * Runs after the constructor, and also for copy(), which goes through the constructor. Only
     * the six nullable fields are checked, so 99999.0 in calories, proteins, fats or carbs is kept
     * as a real value. Values assigned through the setters later are not normalised.
     */
    init {
        if (transFats == DEFAULT_NULL_VALUE) transFats = null
        if (sugars == DEFAULT_NULL_VALUE) sugars = null
        if (fiber == DEFAULT_NULL_VALUE) fiber = null
        if (sodium == DEFAULT_NULL_VALUE) sodium = null
        if (salt == DEFAULT_NULL_VALUE) salt = null
        if (satFats == DEFAULT_NULL_VALUE) satFats = null
    }

    companion object {
        /**
         * Marks "no value" in the optional fields and is matched with exact equality, so a value
         * like 99999.01 counts as real data.
         */
        const val DEFAULT_NULL_VALUE = 99999.0

        /**
         * The margin is 20% of the target, capped at 25. For a target of 50 the margin is 10,
         * giving 40..60. For a target of 200 the margin is 40, capped to 25, giving 175..225.
         */
        fun calculateMacroLowerBound(target: Double): Double {
            return target - minOf(target * 0.20, 25.0)
        }

        fun calculateMacroUpperBound(target: Double): Double {
            return target + minOf(target * 0.20, 25.0)
        }

        /**
         * Calories use a flat ±10% with no cap. For example, a target of 2000 gives 1800..2200.
         */
        fun calculateCaloriesLowerBound(target: Double): Double {
            return target * (1 - 0.10)
        }

        fun calculateCaloriesUpperBound(target: Double): Double {
            return target * (1 + 0.10)
        }


        /**
         * A non-null result from NutrientRangeRule.CALORIES decides the status. Otherwise the
         * inclusive ±10% band applies. The final else is reached only when a comparison involves
         * NaN, because all three tests fail then.
         */
        fun isCaloriesInRange(actual: Double?, target: Double?): RangeStatus {
            if (actual == null || target == null) return RangeStatus.UNKNOWN

            val result = NutrientRangeRule.CALORIES.compare(actual, target)

            if (result != null) {
                return result
            }

            // No rule result: use the calculated bounds
            val lower = calculateCaloriesLowerBound(target)
            val upper = calculateCaloriesUpperBound(target)
            return when {
                actual in lower..upper -> RangeStatus.IN_RANGE
                actual < lower -> RangeStatus.TOO_LOW
                actual > upper -> RangeStatus.TOO_HIGH
                else -> RangeStatus.UNKNOWN
            }
        }

        /**
         * UiUtils.createNutrientValue is asked first. If it returns null, the inclusive ±20%/25
         * band is used. If it returns MacroRangeResultSuccess or CaloriesRangeResult, that
         * result's bmiCategory is returned, or UNKNOWN when that is null. Any other result type
         * gives UNKNOWN.
         */
        fun isMacroInRange(actual: Double?, target: Double?, macroEnum: MacroType): RangeStatus {
            if (actual == null || target == null) return RangeStatus.UNKNOWN
            val lower = calculateMacroLowerBound(target)
            val upper = calculateMacroUpperBound(target)

            return when (val nutrientValue = UiUtils.createNutrientValue(macroEnum, actual, target)) {
                null -> {
                    when {
                        actual in lower..upper -> RangeStatus.IN_RANGE
                        actual < lower -> RangeStatus.TOO_LOW
                        actual > upper -> RangeStatus.TOO_HIGH
                        else -> RangeStatus.UNKNOWN
                    }
                }

                is MacroRangeResultSuccess -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                is CaloriesRangeResult -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                else -> RangeStatus.UNKNOWN
            }
        }

        /**
         * Returns true when the country is not in the configured list. The match is exact and
         * case-sensitive, so an unlisted or differently cased code counts as a sodium country.
         */
        fun isSodium(country: String): Boolean {
            val countriesWithoutSodium = AppConfig.countriesWithoutSodium
            return countriesWithoutSodium.any { it == country }.not()
        }

        /**
         * Here the target is a floor, not a band. In the fallback, 30 against a target of 30 is
         * IN_RANGE and 29.9 is LOW, not TOO_LOW. Non-null results from createNutrientValue are
         * handled as in isMacroInRange.
         */
        fun isAboveMinimum(actual: Double?, target: Double?, macroEnum: MacroType): RangeStatus {
            if (actual == null || target == null) return RangeStatus.UNKNOWN
            return when (val nutrientValue =
                UiUtils.createNutrientValue(macroEnum, actual, target)) {
                null -> {
                    if (actual >= target)
                        RangeStatus.IN_RANGE
                    else
                        RangeStatus.LOW
                }

                is MacroRangeResultSuccess -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                is CaloriesRangeResult -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                else -> RangeStatus.UNKNOWN
            }

        }

        /** [isMacroInRange] for a progress widget; a widget with no macro rule uses the ±bounds. */
        fun isMacroInRange(actual: Double?, target: Double?, widgetType: ProgressWidgetType): RangeStatus {
            // The widget links to a macro only through identical enum constant names. A widget
            // whose name has no matching MacroType skips createNutrientValue entirely.
            val macro = MacroType.entries.firstOrNull { it.name == widgetType.name }
            if (macro != null) return isMacroInRange(actual, target, macro)
            // Same band as the MacroType overload, with both edges counted as IN_RANGE. A target
            // of 100 gives IN_RANGE from 80 to 120.
            if (actual == null || target == null) return RangeStatus.UNKNOWN
            return when {
                actual < calculateMacroLowerBound(target) -> RangeStatus.TOO_LOW
                actual > calculateMacroUpperBound(target) -> RangeStatus.TOO_HIGH
                else -> RangeStatus.IN_RANGE
            }
        }

        /** [isAboveMinimum] for a progress widget; water and steps count as in range from the target up. */
        fun isAboveMinimum(actual: Double?, target: Double?, widgetType: ProgressWidgetType): RangeStatus {
            // Widgets without a macro of the same name use a plain floor check. For example, 8000
            // against a target of 8000 is IN_RANGE.
            val macro = MacroType.entries.firstOrNull { it.name == widgetType.name }
            if (macro != null) return isAboveMinimum(actual, target, macro)
            if (actual == null || target == null) return RangeStatus.UNKNOWN
            return if (actual >= target) RangeStatus.IN_RANGE else RangeStatus.LOW
        }

        /**
         * Unlike the sibling checks, a null actual does not give UNKNOWN. It counts as 0.0 in the
         * fallback, so it is IN_RANGE whenever the target is at least 0. createNutrientValue still
         * receives the raw nullable actual. Over the target gives HIGH.
         */
        fun isBelowMaximum(actual: Double?, target: Double?, macroEnum: MacroType): RangeStatus {
            if (target == null) return RangeStatus.UNKNOWN
            val actualValue = actual ?: 0.0
            return when (val nutrientValue =
                UiUtils.createNutrientValue(macroEnum, actual, target)) {
                null -> {
                    if (actualValue <= target) RangeStatus.IN_RANGE else RangeStatus.HIGH
                }

                is MacroRangeResultSuccess -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                is CaloriesRangeResult -> nutrientValue.bmiCategory?.let { it }
                    ?: RangeStatus.UNKNOWN

                else -> RangeStatus.UNKNOWN
            }
        }


        /**
         * Returns the formatted value, its unit, and whether sodium (not salt) is shown. Null and
         * the placeholder both count as 0.0 when deciding which stored value is larger.
         */
        fun fetchSodiumOrSaltLabel(
            sodium: Double?,
            salt: Double?,
            country: String
        ): Triple<String, String, Boolean> {
            val sodiumValue =
                if (sodium == DEFAULT_NULL_VALUE || sodium == null) 0.0 else sodium
            val saltValue =
                if (salt == DEFAULT_NULL_VALUE || salt == null) 0.0 else salt

            val isSodiumCountry = isSodium(country)

            return if (!isSodiumCountry) {
                // Salt in g from sodium in mg
                val saltMgFormatted = if (sodiumValue > saltValue) {
                    // For example, sodium 400 with salt 0 gives 400 * 2.54 / 1000 = 1.016 before
                    // formatting to one decimal.
                    AppUtils.formatDecimals((sodiumValue * 2.54) / 1000, 1)
                } else {
                    // When sodium is not the larger value, the raw salt field is shown. This gives
                    // "n/d" when it is null or holds the placeholder.
                    salt?.takeIf { it != DEFAULT_NULL_VALUE }?.let { AppUtils.formatDecimals(it, 1) } ?: "n/d"
                }

                Triple(saltMgFormatted, "g", false)
            } else {
                // Sodium in mg from salt in g
                val sodiumMgFormatted = if (saltValue > sodiumValue) {
                    // For example, salt 1.0 with sodium 0 gives 1.0 / 2.54 * 1000 ≈ 393.7 before
                    // formatting.
                    AppUtils.formatDecimals((saltValue / 2.54) * 1000, 1)
                } else {
                    sodium?.takeIf { it != DEFAULT_NULL_VALUE }?.let { AppUtils.formatDecimals(it, 1) } ?: "n/d"
                }

                Triple(sodiumMgFormatted, "mg", true)
            }
        }

    }


    /**
     * Averages every field except calories over `size`, and nulls stay null. Dividing a Double by
     * an Int of 0 gives Infinity, or NaN for 0.0, instead of throwing.
     */
    fun fetchPromForDashboard(size: Int): NutritionLabel {
        return NutritionLabel(
            calories = calories,
            proteins = proteins / size,
            fats = fats / size,
            satFats = satFats?.div(size),
            transFats = transFats?.div(size),
            carbs = carbs / size,
            sugars = sugars?.div(size),
            fiber = fiber?.div(size),
            sodium = sodium?.div(size),
            salt = salt?.div(size)
        )
    }

    /**
     * The counterpart of fetchPromForDashboard: only calories are divided by `size`, and the other
     * fields are copied unchanged.
     */
    fun fetchPromForDashboardCalories(size: Int): NutritionLabel {
        return NutritionLabel(
            calories = calories / size,
            proteins = proteins,
            fats = fats,
            satFats = satFats,
            transFats = transFats,
            carbs = carbs,
            sugars = sugars,
            fiber = fiber,
            sodium = sodium,
            salt = salt
        )
    }

    /**
     * Same choice and conversions as the companion overload, without the Boolean flag. The
     * fallback branches check only for null, because init has already replaced the placeholder at
     * construction.
     */
    fun fetchSodiumOrSaltLabel(country: String): Pair<String, String> {
        val sodiumValue =
            if (sodium == DEFAULT_NULL_VALUE) 0.0 else sodium ?: 0.0
        val saltValue =
            if (salt == DEFAULT_NULL_VALUE) 0.0 else salt ?: 0.0

        val isSodiumCountry = isSodium(country)

        return if (!isSodiumCountry) {
            val saltMgFormatted = if (sodiumValue > saltValue) {
                AppUtils.formatDecimals((sodiumValue * 2.54) / 1000, 1)
            } else {
                salt?.let { AppUtils.formatDecimals(it, 1) } ?: "n/d"
            }
            Pair(saltMgFormatted, "g")
        } else {
            val sodiumMgFormatted = if (saltValue > sodiumValue) {
                AppUtils.formatDecimals((saltValue / 2.54) * 1000, 1)
            } else {
                sodium?.let { AppUtils.formatDecimals(it, 1) } ?: "n/d"
            }
            Pair(sodiumMgFormatted, "mg")
        }
    }

    /**
     * Returns the value to show in the display unit, or null when the raw field chosen by the
     * fallback branch is null. For example, in a sodium country with salt 1.27 and sodium 0, it
     * returns about 500.
     */
    fun fetchSodiumValue(
        country: String
    ): Double? {
        // Obtener los valores de sodio y sal, reemplazando DEFAULT_NULL_VALUE con 0.0
        val sodiumValue = sodium?.takeIf { it != DEFAULT_NULL_VALUE } ?: 0.0
        val saltValue = salt?.takeIf { it != DEFAULT_NULL_VALUE } ?: 0.0

        // Determinar si el país es un país de sodio
        val isSodiumCountry = isSodium(country)

        // Retornar el valor correspondiente
        return if (!isSodiumCountry) {
            // A larger stored sodium is returned as is. Otherwise the salt field is converted with
            // the same factor as the sodium-country branch, which keeps a null salt as null.
            if (sodiumValue > saltValue) {
                sodiumValue
            } else {
                salt?.let { (it / 2.54) * 1000 }
            }
        } else {
            if (saltValue > sodiumValue) {
                (saltValue / 2.54) * 1000
            } else {
                sodium
            }
        }
    }


    /**
     * Side effect: both this label and the argument have their null optional fields overwritten
     * with 0.0 before summing. Because of that, every field of the result is non-null, and the
     * ?.let chains always produce a sum. For example, sugars null + 5.0 gives 5.0.
     */
    fun sumNutritionLabel(nutritionLabel: NutritionLabel): NutritionLabel {
        // Asignar 0.0 a propiedades opcionales en nutritionLabel
        if (nutritionLabel.satFats == null) nutritionLabel.satFats = 0.0
        if (nutritionLabel.transFats == null) nutritionLabel.transFats = 0.0
        if (nutritionLabel.sugars == null) nutritionLabel.sugars = 0.0
        if (nutritionLabel.fiber == null) nutritionLabel.fiber = 0.0
        if (nutritionLabel.sodium == null) nutritionLabel.sodium = 0.0
        if (nutritionLabel.salt == null) nutritionLabel.salt = 0.0

        // Asignar 0.0 a propiedades opcionales en this
        if (this.satFats == null) this.satFats = 0.0
        if (this.transFats == null) this.transFats = 0.0
        if (this.sugars == null) this.sugars = 0.0
        if (this.fiber == null) this.fiber = 0.0
        if (this.sodium == null) this.sodium = 0.0
        if (this.salt == null) this.salt = 0.0

        // Crear una nueva instancia con la suma de los valores
        return NutritionLabel(
            calories = this.calories + nutritionLabel.calories,
            proteins = this.proteins + nutritionLabel.proteins,
            fats = this.fats + nutritionLabel.fats,
            satFats = nutritionLabel.satFats?.let { this.satFats?.plus(it) },
            transFats = nutritionLabel.transFats?.let { this.transFats?.plus(it) },
            carbs = this.carbs + nutritionLabel.carbs,
            sugars = nutritionLabel.sugars?.let { this.sugars?.plus(it) },
            fiber = nutritionLabel.fiber?.let { this.fiber?.plus(it) },
            sodium = nutritionLabel.sodium?.let { this.sodium?.plus(it) },
            salt = nutritionLabel.salt?.let { this.salt?.plus(it) }
        )
    }

    /**
     * Copies the ten numeric fields one to one, so placeholders already turned into null stay null
     * in the model.
     */
    fun toModel(): NutritionLabelModel {
        return NutritionLabelModel(
            calories = calories,
            proteins = proteins,
            fats = fats,
            satFats = satFats,
            transFats = transFats,
            carbs = carbs,
            sugars = sugars,
            fiber = fiber,
            sodium = sodium,
            salt = salt
        )
    }


}
