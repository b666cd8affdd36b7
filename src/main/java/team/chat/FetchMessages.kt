/*
 * Asks the message fetcher for messages from the given message's sent date, reports an error
 * response to the view model's failure state, and emits the response in both cases.
 */
package team.chat

import androidx.lifecycle.LiveDataScope
import com.google.firebase.Timestamp
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage

/** Fetches new messages starting from the given message's sent date */
internal suspend fun LiveDataScope<Any?>.fetchMessages(viewModel: ChatViewModel, message: TeamChatMessage) {
    val lastDate = Timestamp(message.sentDate)
    val response = viewModel.messageSource.fetcher.fetchMessages(lastDate) as Response<*>

    when (response) {
        is Response.Success<*> -> {
            println("Nuevos mensajes sacados")
            println(response.data.toString())
        }
        is Response.Error -> viewModel.changeStateFailure(response.failure)
    }

    // The response is emitted on success and on error alike, so observers must check its type.
    emit(response)
}
