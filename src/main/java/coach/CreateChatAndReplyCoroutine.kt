/*
 * Builds a coroutine body that sends a CreateMealplanAction's request through sendCoachMessage on
 * a new IO job in the view model's scope.
 */
package coach

import retry.RetryAction
import androidx.lifecycle.viewModelScope
import coach.chat.ui.CreateMealplanAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Any other action type makes the cast throw; the job is stored in createChatJob and not awaited.
 */
internal fun createChatAndReplyCoroutine(
    viewModel: CoachChatViewModel,
    chatAction: RetryAction,
): suspend CoroutineScope.() -> Unit = {
    val request: CreateChatAndReplyRequest = (chatAction as CreateMealplanAction).request
    viewModel.createChatJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.sendCoachMessage(request)
    }
}
