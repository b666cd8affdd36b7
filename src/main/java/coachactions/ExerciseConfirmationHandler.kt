package coachactions

import coachdata.CoachChatRepository
import coachmodels.ConfirmationItem
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse

/** Confirms an exercise the coach proposed to log. */
class ExerciseConfirmationHandler(private val repository: CoachChatRepository) {
    suspend fun handle(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> =
        repository.confirm(confirmation)
}
