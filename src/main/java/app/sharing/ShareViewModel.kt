package app.sharing

import android.net.Uri
import android.os.Bundle
import app.di.AppComponent2
import app.share.ShareTarget
import app.share2.ShareDataParam
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

/**
 * The share screens' view model: the card chosen to share, its preview, the loading and shared
 * flags, the share analytics, and the check of a changed e-mail address the menu runs at start
 * (ValidateEmailBlock).
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class ShareViewModel : BaseViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    /** Whether the share view is shown. */
    var isVisible: Boolean = false

    /** The image of the card being shared; null while it is drawn. */
    val preview = MutableStateFlow<Uri?>(null)

    /** The card the user picked to share (a recipe card, the calories card, the whole day …). */
    val flow = MutableStateFlow<Any?>(null)
    val shareMeal: MutableStateFlow<Any?> get() = flow
    val sharedState: MutableStateFlow<Any?> get() = flow

    /** Set when the user removes the picked card from the share view. */
    val removeRequested = MutableStateFlow(false)

    /** Whether the share also captures the card's content as a second image. */
    var captureContent: Boolean = false

    /** Set while a share is being prepared. */
    val isLoading = MutableStateFlow(false)

    /** Set once the content went to a share target. */
    val sharedFlow = MutableStateFlow(false)

    var isShared: Boolean
        get() = sharedFlow.value
        set(value) {
            sharedFlow.value = value
        }

    /** The last share the user asked for: its target and content. */
    val shareRequest = MutableStateFlow<Pair<ShareTarget, ShareDataParam>?>(null)

    /**
     * The share inputs (picture uri and content uri) prepared off the main thread for the share
     * sheet (app.taldaria.RecipeShareUriLoader posts them here once the images are saved).
     */
    val shareData = androidx.lifecycle.MutableLiveData<ShareDataParam>()

    fun updateSelection(item: Any?) {
        flow.value = item
    }

    fun updatePreview(uri: Uri?) {
        preview.value = uri
    }

    fun setPreviewImage(uri: Uri?) = updatePreview(uri)

    /** The last share failure shown to the user; null when there is none. */
    val errorMessage = MutableStateFlow<String?>(null)

    fun setErrorMessage(message: String?) {
        errorMessage.value = message
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun setShared(shared: Boolean) {
        sharedFlow.value = shared
    }

    fun setSharing(sharing: Boolean) = setShared(sharing)

    fun share(target: ShareTarget, data: ShareDataParam) {
        shareRequest.value = Pair(target, data)
    }

    /**
     * Logs a share: what was shared (source), where to (channel) and whether the user is premium.
     */
    fun registerShare(source: String?, channel: String, isPremium: Boolean) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, source)
        bundle.putString(FirebaseAnalytics.Param.METHOD, channel)
        bundle.putBoolean("is_premium", isPremium)
        component.createAnalyticsTracker().eventLogger().logEvent(bundle, FirebaseAnalytics.Event.SHARE)
    }

    fun registerShareEvent(source: String?, channel: String, isPremium: Boolean) = registerShare(source, channel, isPremium)
    fun trackShare(source: String?, channel: String, isPremium: Boolean) = registerShare(source, channel, isPremium)
    fun logShareEvent(source: String?, channel: String, isPremium: Boolean) = registerShare(source, channel, isPremium)
    fun track(source: String?, channel: String, isPremium: Boolean) = registerShare(source, channel, isPremium)

    /**
     * Reloads the signed-in account and reports whether its e-mail address is verified. Once it
     * is, the pending check ("HAVE_TO_VALIDATE_USER_EMAIL") is cleared.
     */
    suspend fun validateEmail(): Response<Boolean> = try {
        val user = component.firebaseAuth.get().currentUser ?: throw Failure.UserSessionsError("No user")
        user.reload().await()
        val verified = user.isEmailVerified
        if (verified) {
            component.sharedPreferences.get().prefs.edit()
                .putBoolean("HAVE_TO_VALIDATE_USER_EMAIL", false).apply()
        }
        Response.Success(verified)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
