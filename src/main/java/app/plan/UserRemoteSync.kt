/*
 * Saves a user's parameters on the IO dispatcher. On success it reloads the user and publishes it
 * to the plan's state flow, so observers see the stored copy. On error it prints the failure.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

import java.util.HashMap

class UserRemoteSync(
    private val repository: PlanViewModel,
    private val params: HashMap<String, Any?>,
    private val user: User,
) {
    suspend fun sync() {
        // The result is cast to Response, so a save that returns anything else throws
        // ClassCastException.
        val response = withContext(Dispatchers.IO) { ParamsSaver(repository, params, user).save() } as Response<*>
        if (response is Response.Success<*>) {
            println("Se actualizo remotamente y localemnete el usuario")
            val target: MutableStateFlow<User?> = repository.workViewModel
            val user = repository.userAccess.repository.getUser()
            target.value = user
        } else if (response is Response.Error) {
            val failure = response.failure
            println(failure)
        } else {
            // A Response that is neither Success nor Error reaches this branch and throws.
            throw NoWhenBranchMatchedException()
        }
    }
}
