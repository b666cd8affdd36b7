package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import kotlin.coroutines.Continuation

/**
 * For a free user on menu start: emits the day-completed discount when the user qualifies for a
 * new one (DayCompletedValidator), so the menu can offer it; emits nothing otherwise.
 */
class PlanRecommendedBlock(
    private val viewModel: PlanViewModel,
    completion: Continuation<Unit>?
) : suspend (LiveDataScope<TemporaryDiscount?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<TemporaryDiscount?>) {
        val user = viewModel.userRepository.getUser() ?: return
        when (val response = viewModel.dayCompletedValidator.validateDayCompleted(user)) {
            is Response.Success -> response.data?.let { scope.emit(it) }
            is Response.Error -> response.failure.printStackTrace()
        }
    }
}
