/*
 * Checks the stored item lists for ids 1, 2 and 0, and if any of them is empty it reloads remote,
 * cached and response items concurrently. The Success value is true when a reload ran and false
 * otherwise, and thrown exceptions become error Responses.
 */
package app.usecase

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ParallelCheckUseCase(private val repository: TeamRepository) {
    suspend fun validateAll()= try {
        val list1=repository.getItems(1)
        val list2=repository.getItems(2)
        val list3=repository.getItems(0)
        // Any empty list triggers a reload of all sources, each in its own IO scope
        val reloaded=if(list1.isEmpty() || list2.isEmpty() || list3.isEmpty()) {
            // All three loads start before the first await, so they run in parallel, and their
            // results are discarded.
            val remoteJob = CoroutineScope(Dispatchers.IO).async { repository.loadRemoteItems() }
            val cachedDeferred = CoroutineScope(Dispatchers.IO).async { repository.loadCachedItems() }
            val responseDeferred = CoroutineScope(Dispatchers.IO).async { repository.loadResponseItems() }

            // An exception from any load is rethrown at its await and lands in the catch below.
            remoteJob.await()
            cachedDeferred.await()
            responseDeferred.await()
            true
        } else{
            false
        }
        Response.Success(reloaded)
    }catch (e: java.lang.Exception){
        Response.Error(Failure.ErrorWithMessage(e.message.toString()))
    } catch (f: Failure){
        Response.Error(f)
    }
}
