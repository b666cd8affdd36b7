package app.macros.calc

import app.nutrition.rules.CaloriesRangeResult
import app.nutrition.rules.MacroRangeResultSuccess
import macros.MacroType
import macros.RangeStatus

/** Helpers behind the nutrient cards. */
object UiUtils {

    /**
     * Judges an amount against its target for the nutrients that have a two-sided goal: calories
     * within 10% of the target, proteins, carbs and fats within 20% (at most 25 g). Other
     * nutrients, or an unknown amount, give null and the caller judges them itself.
     */
    @JvmStatic
    fun createNutrientValue(macroType: MacroType, actual: Double?, target: Double): Any? {
        if (actual == null || target <= 0.0) return null
        return when (macroType) {
            MacroType.CALORIES -> CaloriesRangeResult(status(actual, target * 0.90, target * 1.10))
            MacroType.PROTEINS, MacroType.CARBS, MacroType.FATS -> {
                val margin = minOf(target * 0.20, 25.0)
                MacroRangeResultSuccess(status(actual, target - margin, target + margin))
            }
            else -> null
        }
    }

    private fun status(actual: Double, lower: Double, upper: Double): RangeStatus = when {
        actual < lower -> RangeStatus.TOO_LOW
        actual > upper -> RangeStatus.TOO_HIGH
        else -> RangeStatus.IN_RANGE
    }
}
