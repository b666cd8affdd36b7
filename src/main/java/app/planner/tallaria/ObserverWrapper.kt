package app.planner.tallaria

import androidx.lifecycle.Observer

/** Passes each value on to the wrapped observer; kind names the caller that built it. */
class ObserverWrapper<T>(val observer: Observer<T>, val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        observer.onChanged(value)
    }
}
