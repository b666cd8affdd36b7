package app.plan

import androidx.lifecycle.MutableLiveData

/** A LiveData the plan screen sends one-off values through, from any thread. */
class PlanEvent<T> : MutableLiveData<T>() {

    fun send(value: T) = postValue(value)

    fun postEvent(value: T) = postValue(value)
}
