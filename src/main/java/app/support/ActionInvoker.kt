/*
 * A callable wrapper: invoking it runs the optional action, if there is one, and then calls
 * resetFlags on the owner, whatever the branch value.
 */
package app.support

class ActionInvoker(
    private val action: (() -> Unit)?,
    private val owner: VpnStateHolder,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                action?.invoke()
                owner.resetFlags()
            }
            else -> {
                action?.invoke()
                owner.resetFlags()
            }
        }
    }
}
