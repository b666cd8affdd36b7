package app.planner.tallaria

import androidx.lifecycle.Observer

/**
 * Passes each value on to the wrapped callback (a function or an Observer); kind names the caller
 * that built it.
 */
class ObserverWrapper<T>(val callback: (T) -> Unit, val kind: Int) : Observer<T> {

    constructor(observer: Observer<T>, kind: Int) : this({ value: T -> observer.onChanged(value) }, kind)

    override fun onChanged(value: T) {
        callback(value)
    }
}
