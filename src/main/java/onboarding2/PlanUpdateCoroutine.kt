/*
 * Runs one plan update through the view model's updatePlanUseCase and turns the Response into a
 * single emission on the LiveDataScope. A success emits its data as it is, and an error emits
 * false. Observers of that LiveData therefore get Any? and must tell false apart from plan data.
 */
package onboarding2

import androidx.lifecycle.LiveDataScope
import billing.DeleteAllData
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

/** Updates the plan and emits its data, or false when the update fails. */
class PlanUpdateCoroutine(
    val viewModel: OnBoardingViewModel,
    val lastData: OnBoardingUserLastData,
    val completeData: OnBoardingCompleteData,
    val isChecked: Boolean,
    val mode: DeleteAllData,
    val flag: Boolean
) {

    suspend fun invoke(emitter: LiveDataScope<Any?>) {
        val response = viewModel.updatePlanUseCase.updatePlan(lastData, completeData, isChecked, mode, flag)

        when (response) {
            is Response.Success<*> -> {
                emitter.emit(response.data)
            }
            is Response.Error -> {
                println("Ocurrio un error al actualizar el plan")
                // Emitting false keeps observers from waiting forever after a failed update.
                emitter.emit(false)
            }
        }
    }
}
