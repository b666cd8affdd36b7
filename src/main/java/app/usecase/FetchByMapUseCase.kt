/*
 * Runs the repository's map-based fetch and returns its outcome as a Response, turning a thrown
 * exception into an error Response.
 */
package app.usecase

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class FetchByMapUseCase(private val repository: TeamRepository) {
    suspend operator fun invoke(map: HashMap<*, *>)= try {
        val result = repository.fetchByParams(map)
        when(result){
            is Response.Success<*> -> Response.Success(result.data)
            is Response.Error -> Response.Error(result.failure)
        }
    }catch (e: java.lang.Exception){
        // A null exception message becomes the literal text "null" through toString.
        Response.Error(Failure.ErrorWithMessage(e.message.toString()))
    } catch (f: Failure){
        Response.Error(f)
    }
}
