package viewmodels

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import teams.TeamsViewModel

/**
 * Block of the teams profile picture upload (liveData on the view model's context): stores the
 * picked picture [uri] in Storage at [path] ("imagenes_perfil_usuarios/{userID}"), then writes
 * its download address as "pictureURL" into the user's document `Usuarios/{userID}`, into the
 * member document of the user's team when there is one, and into the session's user. Emits
 * Response.Success(the address) or the Response.Error of the failed step.
 *
 * Guess: the documents written are the ones that hold "pictureURL" (User and Member).
 */
class ProfileImageUploadBlock(
    private val viewModel: TeamsViewModel,
    private val uri: Uri,
    private val path: String,
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val response: Response<String> = try {
            val user = UserSession.user ?: throw Failure.UserSessionsError("No user")
            val reference = FirebaseStorage.getInstance().reference.child(path)
            reference.putFile(uri).await()
            val url = reference.downloadUrl.await().toString()
            val fields = hashMapOf<String, Any>("pictureURL" to url)
            if (user.userID.isNotEmpty()) {
                FirebaseFirestore.getInstance().collection("Usuarios").document(user.userID)
                    .set(fields, SetOptions.merge()).await()
                val teamId = viewModel.teamRepository.getCurrentTeam()?.id
                if (!teamId.isNullOrEmpty()) {
                    viewModel.teamRepository.membersCollection(teamId).document(user.userID)
                        .set(fields, SetOptions.merge()).await()
                }
            }
            user.pictureURL = url
            Response.Success(url)
        } catch (e: Exception) {
            Response.Error(e)
        }
        scope.emit(response)
    }
}
