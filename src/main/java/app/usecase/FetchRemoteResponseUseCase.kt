/*
 * Loads remote items through the repository and returns the outcome as a Response, and an
 * exception thrown while loading becomes an error carrying its message.
 */
package app.usecase

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class FetchRemoteResponseUseCase(private val repository: TeamRepository) {
    suspend operator fun invoke()= try {
        val result = repository.loadRemoteItems()
        // A Success is rebuilt around the same data, while an Error keeps the repository's own
        // failure.
        when(result){
            is Response.Success<*> -> Response.Success(result.data)
            is Response.Error -> Response.Error(result.failure)
        }
    }catch (e: java.lang.Exception){
        Response.Error(Failure.ErrorWithMessage(e.message.toString()))
    } catch (f: Failure){
        Response.Error(f)
    }
}
