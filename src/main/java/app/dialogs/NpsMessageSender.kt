package app.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.di.AppComponent2
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * Sends the comment the user wrote after the NPS rating (MessageInputFragment) to NPSFeedback,
 * as the onboarding's NPS answer is sent. [characterLimit] above 0 cuts the message to that many
 * characters; 0 (the default) keeps it whole. An empty message (the user cancelled) is still
 * sent, so the answer without a comment is recorded. Emits the save's Response once.
 */
fun PlanViewModel.getResponse(message: String, characterLimit: Int): LiveData<Response<Boolean>> =
    liveData(coroutineContext + Dispatchers.IO) {
        val text = if (characterLimit > 0) message.take(characterLimit) else message
        val data = hashMapOf<String, Any>(
            "message" to text,
            "source" to "plan",
            "date" to Date()
        )
        currentUser.value?.userID?.let { data["userID"] = it }
        val logServices =
            ((DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2)
                .createLogServices()
        emit(logServices.saveNpsFeedback(data))
    }
