package app.nutrition.rules

import macros.RangeStatus

/** The result of judging calories against a two-sided range; bmiCategory is where they fall. */
data class CaloriesRangeResult(val bmiCategory: RangeStatus?)

/** The result of judging a macronutrient against its range; bmiCategory is where it falls. */
data class MacroRangeResultSuccess(val bmiCategory: RangeStatus?)
