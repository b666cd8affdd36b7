package rules

import macros.RangeStatus

/**
 * Fixed rules that judge an amount before any range is computed from the target. A rule gives
 * null when it does not decide, and the caller then uses its own range.
 */
enum class NutrientRangeRule {
    CALORIES;

    /**
     * A target of 0 or less (no target set) cannot be judged: UNKNOWN. Nothing eaten against a
     * real target is TOO_LOW. Any other amount is left to the range.
     */
    fun compare(actual: Double, target: Double): RangeStatus? = when (this) {
        CALORIES -> when {
            target <= 0.0 -> RangeStatus.UNKNOWN
            actual <= 0.0 -> RangeStatus.TOO_LOW
            else -> null
        }
    }
}
