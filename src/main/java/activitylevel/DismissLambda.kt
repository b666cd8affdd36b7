/*
 * Wraps a two-argument dismiss callback as a no-argument function that passes null for both
 * arguments.
 */
package activitylevel

class DismissLambda(
    private val kind: Int,
    private val onDismiss: (Any?, Any?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onDismiss.invoke(null, null)
            else -> onDismiss.invoke(null, null)
        }
    }
}
