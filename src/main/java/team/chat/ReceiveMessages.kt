package team.chat

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.dataclass.TeamChatMessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/** Receives incoming team chat messages */
internal suspend fun CoroutineScope.receiveMessages(viewModel: ChatViewModel, onFinished: () -> Unit) {
    // The message list is emptied before every receive attempt, even one that then fails.
    viewModel.messageList.postValue(ArrayList())

    val response = viewModel.socketClient.receive(10L) as Response<*>
    when (response) {
        is Response.Success<*> -> {
            val teamResponse = response.data as TeamChatMessageResponse
            val teamChatMessageFlow = teamResponse.flowTeamChatMessage
            val user = teamResponse.user

            // Messages from the flow are passed through MessageTransform and collected together
            // with the user and onFinished.
            // Guess (the merged lambdas behind this were not given): a failing stream is printed
            // and ends quietly; each list is shown as the chat's messages, then onFinished runs.
            teamChatMessageFlow
                .catch { error -> println("receiveMessages ${user.userID}: $error") }
                .collect { messages ->
                    viewModel.messageList.postValue(ArrayList(messages))
                    onFinished()
                }
        }
        is Response.Error -> {
            // On error nothing is collected, and onFinished is not called from here.
            println("Usuario no conectado para recibir mensajes")
            println(response.failure)
        }
    }
}
