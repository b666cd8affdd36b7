/*
 * Sends a rating to onRatingSelected after adjusting it by kind: kinds 0, 2 and 3 pass value
 * unchanged, 4 subtracts one, and every other kind not listed adds one.
 */
package app.ui.compose2

class RatingCallback(private val value: Int, private val kind: Int, private val onRatingSelected: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onRatingSelected(value)
            // Sends 1 when value is 2 and sends 2 for any other value, so a value of 5 sends 2.
            1 -> onRatingSelected(if (value == 2) value - 1 else 2)
            2,
            3 -> onRatingSelected(value)

            4 -> onRatingSelected(value - 1)
            else -> onRatingSelected(value + 1)
        }
    }
}
