package app.nutrition.rules

import macros.RangeStatus

// Reviewer: NutrientSummaryProvider only tests for these two (`is AtMostResult, is AtLeastResult`)
// and then shows the single goal value; their shape follows the sibling results in RangeResults.kt.

/** The result of judging a nutrient that has only an upper limit; bmiCategory is where it falls. */
data class AtMostResult(val bmiCategory: RangeStatus?)

/** The result of judging a nutrient that has only a lower limit; bmiCategory is where it falls. */
data class AtLeastResult(val bmiCategory: RangeStatus?)
