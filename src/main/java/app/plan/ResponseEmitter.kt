/*
 * Runs a status update for one cache key and mode through the plan's use case, then emits that
 * single response.
 */
package app.plan

import androidx.lifecycle.LiveDataScope

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class ResponseEmitter(private val repository: PlanViewModel,private val cacheKey: String,private val mode: Int) {
    suspend fun emit(scope: LiveDataScope<Response<Boolean>>) {
        val response: Response<Boolean> = repository.updateStatusUseCase.updateStatus(mode, cacheKey)
        scope.emit(response)
    }
}
