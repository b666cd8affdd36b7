/*
 * Calls onToggle with the captured checked value for variant 2, and with its negation for any
 * other variant.
 */
package app.ui.compose

class ToggleLambda(val variant: Int, val onToggle: (Boolean) -> Unit, val checked: Boolean): Function0<Unit> {
    override fun invoke() {
        when(variant) {
            2 -> {
                onToggle(checked)
            }
            else -> {
                onToggle(!checked)
            }
        }

    }
}
