package teamsmodel

import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import teams.TeamsViewModel
import kotlin.coroutines.Continuation

/**
 * Block of the teams profile screen's save (liveData on the view model's context): writes
 * [profileData] (the name, under "nombre") into the user's document `Usuarios/{userID}` and, when
 * the user is in a team, into their member document `Teams/{teamId}/Members/{userID}` (whose name
 * field is also "nombre"); keeps [user] as the session's user. Emits Response.Success(true) or
 * the Response.Error of the failed write.
 *
 * Guess: no caller says where the name goes; these are the two documents that hold it.
 */
class SaveProfileCoroutine(
    private val viewModel: TeamsViewModel,
    private val profileData: HashMap<String, String>,
    private val user: User,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val response: Response<Boolean> = try {
            val userId = user.userID.takeIf { it.isNotEmpty() } ?: throw Failure.UserSessionsError("No user")
            FirebaseFirestore.getInstance().collection("Usuarios").document(userId)
                .set(profileData, SetOptions.merge()).await()
            val teamId = viewModel.teamRepository.getCurrentTeam()?.id
            if (!teamId.isNullOrEmpty()) {
                viewModel.teamRepository.membersCollection(teamId).document(userId)
                    .set(profileData, SetOptions.merge()).await()
            }
            UserSession.user = user
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
        scope.emit(response)
    }
}
