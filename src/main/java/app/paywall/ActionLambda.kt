/*
 * Adapts a stored action to Function0; invoking it runs the action for every index value.
 */
package app.paywall

class ActionLambda(@JvmField val index: Int, @JvmField val action: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        when (index) {
            0 -> action()
            else -> { action() }
        }
    }
}
