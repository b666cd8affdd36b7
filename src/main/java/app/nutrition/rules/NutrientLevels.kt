package app.nutrition.rules

import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/** Where a day's vitamin intake stands against the reference for the user's gender. */
enum class VitaminStatus(@StringRes val labelRes: Int) {
    TOO_LOW(R.string.nutrition_score_poor),
    LOW(R.string.nutrition_score_fair),
    ON_TRACK(R.string.nutrition_score_good);

    /** Numeric status kept on cards (NutrientVitamins.statusCode): 0 too low, 1 low, 2 on track. */
    val code: Int get() = ordinal

    companion object {
        /** Null when the amount is unknown or the reference is not positive. */
        fun classify(amount: Double?, reference: Double?): VitaminStatus? {
            if (amount == null || reference == null || reference <= 0.0) return null
            val ratio = amount / reference
            return when {
                ratio >= 0.9 -> ON_TRACK
                ratio >= 0.5 -> LOW
                else -> TOO_LOW
            }
        }

        fun statusFor(amount: Double?, reference: Double?): VitaminStatus? = classify(amount, reference)

        fun statusOf(amount: Double?, reference: Double?): VitaminStatus? = classify(amount, reference)

        /** classify under the name the progress rows call it by (MeasurementFactory.evaluate). */
        fun evaluate(amount: Double?, reference: Double?): VitaminStatus? = classify(amount, reference)

        /** The companion itself, as the progress selectors reach classify (VitaminStatus.factory.classify). */
        val factory: Companion get() = this
    }
}

/** Level of a macro (or fiber) against its target, or of a nutrient to limit against its limit. */
enum class NutrientLevel(@StringRes val labelRes: Int) {
    TOO_LOW(R.string.nutrition_score_poor),
    LOW(R.string.nutrition_score_fair),
    ON_TRACK(R.string.nutrition_score_good),
    OVER(R.string.Limit)
}

/** The macros graded against a daily target. Fiber has no upper bound. */
enum class MacroType {
    CALORIES,
    PROTEINS,
    CARBS,
    FATS,
    FIBER;

    /** Null when the amount or target is unknown or the target is not positive. */
    fun classify(amount: Double?, target: Double?): NutrientLevel? {
        if (amount == null || target == null || target <= 0.0) return null
        val ratio = amount / target
        return when {
            ratio > 1.1 && this != FIBER -> NutrientLevel.OVER
            ratio >= 0.9 -> NutrientLevel.ON_TRACK
            ratio >= 0.5 -> NutrientLevel.LOW
            else -> NutrientLevel.TOO_LOW
        }
    }

    fun levelFor(amount: Double?, target: Double?): NutrientLevel? = classify(amount, target)

    /** classify under the name the nutrient cards call it by. */
    fun levelOf(amount: Double?, target: Double?): NutrientLevel? = classify(amount, target)
}

/** Nutrients to limit (saturated and trans fats, sodium, added sugars): on track up to the limit. */
object FatLimitClassifier {
    fun classify(amount: Double?, limit: Double?): NutrientLevel? {
        if (amount == null || limit == null || limit <= 0.0) return null
        return if (amount <= limit) NutrientLevel.ON_TRACK else NutrientLevel.OVER
    }
}
