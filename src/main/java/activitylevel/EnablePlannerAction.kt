package activitylevel

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.runtime.MutableState

/**
 * Action that enables the planner in a diet
 * Sets user.diet.plannerOn to true, updates state, and calls planViewModel.updateUserFields with parameters
 */
class EnablePlannerAction(
    private val user: User,
    private val composeParams: ComposeParams,
    private val switchState: MutableState<Boolean>,
    private val branch: Int,
) : Function0<Any> {
    /**
     * The diet flag and switch are set before persisting, so the UI shows the planner as on before
     * updateUserFields runs.
     */
    override fun invoke(): Any {
        // Enable planner in current diet
        this.user.diet.plannerOn = true
        // Update UI state
        this.switchState.value = true
        // branch is never read.
        val paramsMap = hashMapOf<String, Any?>("planificador" to true)
        composeParams.planViewModel!!.updateUserFields(paramsMap, this.user)
        return Unit
    }
}
