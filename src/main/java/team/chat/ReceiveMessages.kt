package team.chat

import app.actions.ChatFlowCollector
import app.flow.ExerciseSelectCoroutine
import app.flow.asFlow
import app.messages.MessageTransform
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.dataclass.TeamChatMessageResponse
import kotlinx.coroutines.CoroutineScope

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
            ExerciseSelectCoroutine(
                teamChatMessageFlow.asFlow(),
                MessageTransform(3, 1, null)
            ).collect(ChatFlowCollector(viewModel, user, onFinished, 1))
        }
        is Response.Error -> {
            // On error nothing is collected, and onFinished is not called from here.
            println("Usuario no conectado para recibir mensajes")
            println(response.failure)
        }
    }
}
