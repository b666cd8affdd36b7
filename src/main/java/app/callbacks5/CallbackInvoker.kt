/*
 * Wraps a no-argument callback so that invoking the wrapper runs that callback.
 */
package app.callbacks5

class CallbackInvoker(private val kind: Int, private val callback: Function0<Unit>) : Function0<Unit> {

    override fun invoke() {
        callback() // calls the lambda
    }
}
