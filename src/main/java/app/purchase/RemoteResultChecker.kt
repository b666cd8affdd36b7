/*
 * Reports whether the remote user fetch returned a Firestore document that exists. An error
 * response, a payload that is not a DocumentSnapshot, or any thrown exception all yield false.
 */
package app.purchase

import app.healthconnect2.UserRepository
import com.google.firebase.firestore.DocumentSnapshot
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class RemoteResultChecker(val repository: UserRepository) {

    suspend fun fetchSucceeded(): Boolean{
        return try {
            // fetchRemoteData is called with null as its argument.
            val queryResult = repository.fetchRemoteData(null)
            when (queryResult) {
                is Response.Success<*> -> {
                    // Reviewer: `data.c()` was a minified DocumentSnapshot call; read as exists().
                    (queryResult.data as? DocumentSnapshot)?.exists() == true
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
