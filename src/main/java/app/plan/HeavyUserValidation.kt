/*
 * Runs the view model's heavy-user validator on the user and the current plan data. On success it
 * emits the returned data into the LiveData scope; on error nothing is emitted and only a message
 * is printed.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class HeavyUserValidation(private val viewModel: PlanViewModel, private val user: User) {
    suspend fun invoke(result: LiveDataScope<Any?>) {

        val planData = viewModel.planUiState.value.planData
        when (val  isHeavyUser = viewModel.heavyUserValidator.validate(user,planData)) {
            is Response.Success<*> -> {
                val heavyUser = isHeavyUser.data
                result.emit(heavyUser)
            }
            is Response.Error -> {

                println("ocurrio un error al validar si el usuario es heavy user")
            }
        }

    }
}
