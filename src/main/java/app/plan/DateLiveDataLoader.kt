/*
 * Feeds a LiveData builder scope with the stream the plan view model's repository returns for one
 * date.
 */
package app.plan

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData

import java.util.Date

class DateLiveDataLoader(
    private val repository: PlanViewModel,
    private val date: Date,
) {
    suspend fun load(scope: LiveDataScope<Any?>) {
        val liveData: LiveData<Any?>? = repository.repository.getDate(date).asLiveData()
        if (liveData != null) {
            // emitSource drops any source added to this scope before, so the latest load wins.
            scope.emitSource(liveData)
        }
    }
}
