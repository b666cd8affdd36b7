package app.auth

import app.healthconnect2.AuthRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class SafeCallWrapper(
    val api: AuthRepository
) {

    /**
     * An Error result is rethrown so the catch blocks below rewrap it. Callers get a Response back
     * rather than a throw.
     */
    suspend fun safeCall(email: String, password: String): Response<String> {
        return try {
            val response = api.authenticate(email, password)

            when (response) {
                // GUESS: authenticate answers the signed-in FirebaseUser (EmailSignInUseCase reads its
                // uid and metadata); this wrapper's String is taken to be that user's uid.
                is Response.Success -> Response.Success(response.data?.uid.orEmpty())
                is Response.Error -> throw response.failure
            }

        } catch (e: Exception) {
            Response.Error(e)
        } catch (e: Failure) {
            Response.Error(e)
        }
    }
}
