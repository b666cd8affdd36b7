/*
 * Moves a numeric text value by one step when a stepper button is pressed: caseId 0 subtracts
 * step, any other value adds it. Text that isn't an integer is replaced by fallback first, and the
 * result is clamped to min..max and reported with true.
 */
package app.recipe.ui

class StepperClickLambda(
    @JvmField val value: String,
    @JvmField val step: Int,
    @JvmField val min: Int,
    @JvmField val max: Int,
    @JvmField val onValueChange: (String, Boolean) -> Unit,
    @JvmField val fallback: Int,
    @JvmField val caseId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            0 -> {
                // Step down
                val parsed = value.toIntOrNull()
                // Example: value "1", step 2, min 0 gives 1 - 2 = -1, clamped to "0"; coerceIn
                // throws IllegalArgumentException if min > max.
                onValueChange(
                    ((parsed ?: fallback) - step).coerceIn(min, max).toString(),
                    true
                )
            }
            else -> {
                // Step up
                val parsed = value.toIntOrNull()
                onValueChange(
                    ((parsed ?: fallback) + step).coerceIn(min, max).toString(),
                    true
                )
            }
        }
    }
}
