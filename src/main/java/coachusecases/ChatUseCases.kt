package coachusecases

import coachdata.CoachChatRepository
import coachmodels.ConfirmationItem
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse

/** Sends a message to an open coach chat. */
class SendMessageUseCase(val repository: CoachChatRepository)

/** Confirms a coach message that asked for confirmation. */
class ConfirmReplyUseCase(val repository: CoachChatRepository)

/** Confirms a generic confirmation card with the server. */
class ConfirmationUseCase(val repository: CoachChatRepository) {
    suspend fun execute(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> =
        repository.confirm(confirmation)
}
