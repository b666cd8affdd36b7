package intake

import app.nutrition.rules.VitaminStatus

/**
 * Grades a vitamin's intake against its reference, under the name the progress selectors call it
 * by (NutrientValueSelector2: IntakeRange.fromValues(consumed, target)); the grading is
 * [VitaminStatus.classify]: null when the amount is unknown or the reference is not positive.
 */
object IntakeRange {
    fun fromValues(consumed: Double?, target: Double?): VitaminStatus? = VitaminStatus.classify(consumed, target)
}
