/*
 * Loads the current user from the plan's user repository; the result may be null.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class UserFetcher(private val repository: PlanViewModel) {
    suspend fun fetch(): User? {
        return repository.userAccess.repository.getUser()
    }
}
