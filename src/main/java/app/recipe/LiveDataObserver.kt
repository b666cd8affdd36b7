package app.recipe

import androidx.lifecycle.Observer

/**
 * Observer that hands each value to [onChanged]. [kind] only tells the registering sites apart;
 * every kind forwards the value unchanged.
 */
class LiveDataObserver(
    private val onChanged: (Any?) -> Unit,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}
