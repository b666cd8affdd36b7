package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.StateFlow
import java.util.WeakHashMap

/**
 * LiveData's observe / removeObservers on a StateFlow, for screens that observe view-model state
 * that has become a StateFlow (MealPlanBuilderBlockFiveFragment's menuState, NumberOfMealsFragment's
 * purchaseState). Each flow gets one LiveData (kept while the flow lives), so removeObservers
 * reaches the observers observe added. As with LiveData, the observer gets the current value first,
 * then each new one, while the owner is at least started.
 */
private val flowLiveData = WeakHashMap<StateFlow<*>, LiveData<*>>()

@Suppress("UNCHECKED_CAST")
private fun <T> StateFlow<T>.sharedLiveData(): LiveData<T> = synchronized(flowLiveData) {
    flowLiveData.getOrPut(this) { asLiveData() } as LiveData<T>
}

fun <T> StateFlow<T>.observe(owner: LifecycleOwner, observer: Observer<in T>) =
    sharedLiveData().observe(owner, observer)

fun StateFlow<*>.removeObservers(owner: LifecycleOwner) {
    synchronized(flowLiveData) { flowLiveData[this] }?.removeObservers(owner)
}
