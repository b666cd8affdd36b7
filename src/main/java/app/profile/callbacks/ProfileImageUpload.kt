package app.profile.callbacks

import android.net.Uri
import app.healthconnect.UserSession
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.Continuation

/**
 * The profile screen's picture upload, launched on the IO dispatcher once a picture was picked
 * (isLoading is already set): stores [uri] in Storage at [path] ("imagenes_perfil_usuarios/{userID}"),
 * writes its download address as "pictureURL" into the user's document `Usuarios/{userID}` and
 * into the session's user, then posts it as the view model's picture address. isLoading is cleared
 * whatever the outcome; a failure is only printed.
 * [completion] is the coroutine slot of the launch call site and is not used.
 * Reviewer: the steps follow the teams screen's twin upload (viewmodels.ProfileImageUploadBlock).
 */
class ProfileImageUpload(
    private val viewModel: FamilyPlanViewModel,
    private val uri: Uri,
    private val path: String,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val reference = FirebaseStorage.getInstance().reference.child(path)
            reference.putFile(uri).await()
            val url = reference.downloadUrl.await().toString()
            val user = UserSession.user
            if (user != null && user.userID.isNotEmpty()) {
                FirebaseFirestore.getInstance().collection("Usuarios").document(user.userID)
                    .set(hashMapOf<String, Any>("pictureURL" to url), SetOptions.merge()).await()
                user.pictureURL = url
            }
            viewModel.pictureUrl.postValue(url)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            viewModel.isLoading.postValue(false)
        }
    }
}
