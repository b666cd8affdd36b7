/*
 * Builds a suspend job that submits feedback for the selected item through the view model and then
 * shows a positive or negative message based on the result. The view model is read from the shared
 * reference only when the job runs.
 */
package app.progress.actions

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.nutrition.progress.ProgressTrackerViewModel
import app.progress.model.SelectedItem
import app.support.MessageStateHolder
import app.support.MessageType
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal typealias ResponseFeedbackJob = suspend CoroutineScope.() -> Unit

internal fun rememberResponseFeedbackJob(
    viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
    kind: SelectedItem,
    state: MessageStateHolder,
    context: Context
): ResponseFeedbackJob {
    return {
        val viewModel = viewModelRef.element
        // Without a view model no request is made and the failure message is shown.
        val response = if (viewModel != null) {
            val id = kind.id
            // The launch does not wait for onFeedbackRequested, so it runs alongside
            // submitFeedback with no set order between the two.
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onFeedbackRequested(id) }
            // withContext suspends the job until submitFeedback returns, and its result becomes
            // the response.
            withContext(Dispatchers.IO) { viewModel.submitFeedback(id) }
        } else {
            null
        }

        // Success shows the feedback message as positive, while an Error and a missing view model
        // both show the same failure text as negative.
        when (response) {
            is Response.Success<*> -> {
                state.showMessage(
                    context.getString(R.string.draleto_tabBar_statistics_feedbackMessage),
                    type = MessageType.POSITIVE
                )
            }
            is Response.Error -> {
                state.showMessage(
                    context.getString(R.string.draleto_somethingHappened),
                    type = MessageType.NEGATIVE
                )
            }
            null -> {
                state.showMessage(
                    context.getString(R.string.draleto_somethingHappened),
                    type = MessageType.NEGATIVE
                )
            }
        }
    }
}
