/*
 * Fetches the fasting plan off the main thread and reacts only to failure: it prints the stack
 * trace and shows a connection-error message through the plan view model's message state.
 */
package app.actions

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import fasting.FastingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.MessageStateHolder
import app.support.MessageType
import app.plan.PlanViewModel

suspend fun loadFastingPlan(
    fragment: PlanViewModel,
    context: Context,
    repository: FastingViewModel
) {
    // The fetch runs on the IO dispatcher, and the when resumes on the caller's context, so the
    // message is shown from there.
    when (val response = withContext(Dispatchers.IO) {
        repository.getFastingPlan()
    }) {
        is Response.Success<*> -> {
            // Nothing to show on success
        }
        is Response.Error -> {
            response.failure.printStackTrace()
            val message = context.getString(R.string.connection_error_message)
            fragment.messageState.showMessage(
                message = message,
                type = MessageType.INFORMATION
            )
        }
    }
}
