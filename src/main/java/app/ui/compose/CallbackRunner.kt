/*
 * Wraps a no-argument action as a function; invoking it runs the action once, whatever value
 * variant holds.
 */
package app.ui.compose

class CallbackRunner(
    val variant: Int,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22, 23, 24, 25, 27, 28, 29 -> action()
            26 -> action()
            else -> action()
        }
    }
}
