package app.purchase

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class RemoteResultChecker(val repository: UserRepository) {

    /**
     * An error response and any thrown exception both give false, so callers cannot tell a failed
     * fetch from a false result.
     */
    suspend fun fetchSucceeded(): Boolean{
        return try {
            val queryResult = repository.fetchRemoteData(null)
            when (queryResult) {
                is Response.Success<*> -> {
                    queryResult.data.c()
                }

                is Response.Error -> {
                    false
                }
            }
        } catch (e: Exception) {
            false
        }
    }

}
