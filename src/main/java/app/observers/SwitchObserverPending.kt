/*
 * Cases of app.observers.SwitchObserver that are library code R8 merged into the class, moved here
 * verbatim so that SwitchObserver can compile (the build uses the real library for them). The app
 * constructs SwitchObserver only with types 2, 8, 9, 15 and 24; nothing in the app builds type 18.
 *  - 18: Compose runtime-livedata observeAsState's observer (androidx.compose.runtime.livedata
 *    LiveDataAdapterKt.observeAsState: Observer { state.value = it }, ValueHolder = MutableState).
 */
package app.observers

import holder.ValueHolder
import androidx.lifecycle.Observer

class SwitchObserverPending(
    @JvmField val source: Any?,
    @JvmField val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            18 -> {
                (source as ValueHolder<Any?>).value = t
            }
            else -> {}
        }
    }
}
