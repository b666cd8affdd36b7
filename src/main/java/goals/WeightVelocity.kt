package goals

import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/**
 * The pace of a weight goal: [code] is the value Diet.weightChangeVelocity stores (PlannerFoodsCleaner
 * reads "Lento", "Acelerado" and anything else as the recommended pace), [labelRes] the text shown
 * for it. Codes and labels are the pairs constants.RouteDietText.KEY_ROUTE_DIET_TEXT_LIST gives.
 *
 * Reviewer: NutritionInputLambda finds the pace by comparing these labels (Spanish and English) with
 * the text resolveSpeedLabel shows; that resolveSpeedLabel's raw string ids are these three strings
 * is read from the names only.
 */
enum class WeightVelocity(val code: String, @StringRes val labelRes: Int) {
    RECOMMENDED("Recomendado", R.string.recommended),
    ACCELERATED("Acelerado", R.string.accelerated),
    SLOW("Lento", R.string.slowly),
    ;

    /** The stored code under the name UserPreferencesSync reads it by (WeightChangeSpeed.RECOMMENDED.value). */
    val value: String get() = code
}
