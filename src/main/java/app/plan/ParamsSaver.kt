/*
 * Saves a parameter map for a user through the plan's params repository and returns that save's
 * result unchanged.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import java.util.HashMap

class ParamsSaver(
    private val repository: PlanViewModel,
    private val params: HashMap<String, Any?>,
    private val user: User,
) {
    suspend fun save(): Any? {
        val n: ParamsRepository = repository.paramsRepository
        return n.save(params, user)
    }
}
