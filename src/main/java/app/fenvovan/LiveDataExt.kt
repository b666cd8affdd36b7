package app.fenvovan

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes this LiveData for [owner]'s lifecycle and hands [observer] only the non-null values;
 * null values are skipped (FenvoVanFragment repaints its bookmark icon only for a set bookmark).
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner) { value -> if (value != null) observer(value) }
}
