/*
 * Fetches a user's progress records from the user services, returning an empty list when the
 * response is an error.
 */
package app.auth

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import fasting.ProteinKey

suspend fun fetchUserProgressCoroutine(repository: ProteinKey, userID: String): List<UserProgress> {
    val progressResult = repository.userServices.fetchUserProgress(userID)
    return when (progressResult) {
        is Response.Success<*> -> progressResult.data
        is Response.Error -> emptyList()
    }
}
