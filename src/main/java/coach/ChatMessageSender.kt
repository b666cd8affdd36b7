/*
 * Pushes a chat update by casting the view model's action data source to InsightRemoteDataSource,
 * which throws if it is another type, and passing the chat's id to updateChat.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import app.healthconnect2.InsightRemoteDataSource

class ChatMessageSender(
    private val viewModel: CoachChatViewModel,
    private val chat: Chat
) {
    suspend fun send() {
        (viewModel.addGeminiAction.dataSource as InsightRemoteDataSource).updateChat(chat.id)
    }
}
