package nutrition.cards

import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/** Where a day's mineral intake stands, graded by the ratio of intake to the reference amount. */
enum class Macro(@StringRes val labelRes: Int, val percentage: Int) {
    TOO_LOW(R.string.nutrition_score_poor, 25),
    LOW(R.string.nutrition_score_fair, 60),
    ON_TRACK(R.string.nutrition_score_good, 100);

    companion object {
        /** Null for an unknown ratio; 0.5 (half the reference) is LOW. */
        fun classify(ratio: Double?): Macro? = when {
            ratio == null || ratio.isNaN() -> null
            ratio >= 0.9 -> ON_TRACK
            ratio >= 0.5 -> LOW
            else -> TOO_LOW
        }

        fun macroFor(ratio: Double?): Macro? = classify(ratio)

        /** classify under the name NutrientValueSelector calls it by (as RatioLevel). */
        fun fromRatio(ratio: Double?): Macro? = classify(ratio)

        /** classify under the name the mineral progress rows call it by (NVersion.getDataProvider). */
        fun getDataProvider(ratio: Double?): Macro? = classify(ratio)
    }
}
