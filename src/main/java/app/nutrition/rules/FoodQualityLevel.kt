package app.nutrition.rules

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/**
 * Grade of a day's food quality (how much of it is unprocessed), read from the nutrition score's
 * baseFoodQuality. The cut-offs and resources follow NutritionScoreCategory (90/75/55 on a 0..1
 * value scaled by 100): a guess, as the callers only show the label, color and message.
 */
enum class FoodQualityLevel(
    @StringRes val labelRes: Int,
    @ColorRes val colorRes: Int,
    @StringRes val messageRes: Int
) {
    EXCELLENT(R.string.nutrition_score_excellent, R.color.green, R.string.nutrition_score_excellent),
    GOOD(R.string.nutrition_score_good, R.color.lime_green, R.string.nutrition_score_good),
    FAIR(R.string.nutrition_score_fair, R.color.yellow, R.string.nutrition_score_fair),
    POOR(R.string.nutrition_score_poor, R.color.orange, R.string.nutrition_score_poor);

    companion object {
        /** Null when the value is unknown or not a number. */
        fun classify(baseFoodQuality: Double?): FoodQualityLevel? {
            if (baseFoodQuality == null || baseFoodQuality.isNaN()) return null
            val rounded = Math.round(baseFoodQuality * 100)
            return when {
                rounded >= 90 -> EXCELLENT
                rounded >= 75 -> GOOD
                rounded >= 55 -> FAIR
                else -> POOR
            }
        }

        fun fromBaseFoodQuality(baseFoodQuality: Double?): FoodQualityLevel? = classify(baseFoodQuality)
    }
}
