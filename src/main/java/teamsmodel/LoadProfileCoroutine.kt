package teamsmodel

import android.net.Uri
import app.healthconnect.UserSession
import androidx.lifecycle.LiveDataScope
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import teams.TeamsViewModel
import kotlin.coroutines.Continuation

/**
 * Block of the teams profile screen's picture load (liveData on the view model's context): emits
 * the address (Uri) of the user's profile picture in Storage,
 * `imagenes_perfil_usuarios/{userID}` (where TeamsUserProfileResultListener uploads it), or null
 * when the user has none or it can't be read; the screen ignores null.
 */
class LoadProfileCoroutine(
    @Suppress("unused") private val viewModel: TeamsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val userId = UserSession.user?.userID?.takeIf { it.isNotEmpty() }
        val uri: Uri? = if (userId == null) null else try {
            FirebaseStorage.getInstance().reference.child(PROFILE_PICTURES + userId).downloadUrl.await()
        } catch (e: Exception) {
            null
        }
        scope.emit(uri)
    }

    companion object {
        /** The Storage folder of the users' profile pictures. */
        const val PROFILE_PICTURES = "imagenes_perfil_usuarios/"
    }
}
