package app.callbacks

import androidx.lifecycle.Observer

/**
 * A callback whose result needs no handling: as an Observer it takes the value and does nothing,
 * as a function it ends the request. [kind] tells the call site.
 */
class SimpleCallback(val kind: Int) : Observer<Any?>, () -> Unit {

    override fun onChanged(value: Any?) {}

    override fun invoke() {}
}
