/*
 * Looks up the items stored for an id and turns an empty lookup into a database-style error rather
 * than an empty success.
 */
package app.usecase

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class GetInterestsUseCase(private val repository: TeamRepository) {
    /**
     * There is no try/catch here, so an exception from getItems reaches the caller.
     */
    suspend operator fun invoke(id: Int): Response<*>{
        val list = repository.getItems(id)
        if (list.isEmpty()){
            return Response.Error(Failure.RoomDatabaseError("no se encontro intereses en memoria"))
        }
        return Response.Success(list)
    }
}
