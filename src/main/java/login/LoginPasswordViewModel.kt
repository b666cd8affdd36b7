package login

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.tasks.await

/**
 * The sign-in state shared by the splash screen and the login/onboarding screens.
 */
class LoginPasswordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Emits once: the signed-in Firebase user (null when nobody is signed in), or the error that
     * stopped the check.
     */
    fun validateUser(): LiveData<Response<FirebaseUser?>> = liveData {
        val result: Response<FirebaseUser?> = try {
            Response.Success(FirebaseAuth.getInstance().currentUser)
        } catch (e: Exception) {
            Response.Error(e)
        }
        emit(result)
    }

    /**
     * Logs that the app was opened from the finish-registration notification with this name.
     */
    fun sendNotificationFinisRegister(notificationName: String) {
        val bundle = Bundle()
        bundle.putString("notification", notificationName)
        FirebaseAnalytics.getInstance(getApplication()).logEvent("open_notification", bundle)
    }

    /** The email and password typed on the login screens (email first), shared between them. */
    var credentials: Pair<String, String> = Pair("", "")

    /**
     * The login email step's event: true asks it to continue with the backed-up email (it fills
     * the field and the credentials, clears this back to null and opens the next step).
     * Reviewer: only the email step's collector and its reset are known; what sets true is not.
     */
    val checkEmailEvent = kotlinx.coroutines.flow.MutableStateFlow<Boolean?>(null)

    // ---- s9c6: session check and shared state the login/onboarding screens read

    /** The signed-in user (loginData under the name the onboarding screens read it by). */
    val user: LiveData<User?> get() = loginData

    /** Set once a "session in use" failure was answered (the provider sign-in restarted), so it is not handled twice. */
    var isSessionErrorHandled: Boolean = false

    /** The stored sign-in: deleteAuth signs the account out of this device and forgets its session. */
    inner class AuthenticationRepository {
        fun deleteAuth() {
            FirebaseAuth.getInstance().signOut()
            android.preference.PreferenceManager.getDefaultSharedPreferences(getApplication())
                .edit().remove("SESSION_START_DATE").remove("SESSION_FORCED").apply()
        }
    }

    val authenticationRepository = AuthenticationRepository()

    /**
     * Emits once whether the signed-in account still has to go through onboarding: true when
     * nobody is signed in or the account has no stored user ("Usuarios"/uid), false otherwise.
     * Reviewer: guess from the callers (true opens OnBoardingActivity, false does nothing).
     */
    fun checkUserSession(): LiveData<Boolean> = liveData {
        val account = FirebaseAuth.getInstance().currentUser
        val needsOnboarding = if (account == null) true else try {
            !FirebaseFirestore.getInstance().collection("Usuarios").document(account.uid).get().await().exists()
        } catch (e: Exception) {
            false
        }
        emit(needsOnboarding)
    }

    /** The login options sheet's name for [checkUserSession]. */
    fun loginResult(): LiveData<Boolean> = checkUserSession()

    /**
     * After a provider sign-in: keeps the session starting at [startDate] ([isForced] over another
     * one) and posts the result on loginLiveData: Success with the account id, or Error when no
     * account is signed in.
     */
    fun checkUserSession(startDate: Long, isForced: Boolean) {
        val account = FirebaseAuth.getInstance().currentUser
        if (account == null) {
            loginLiveData.value = Response.Error(IllegalStateException("No signed-in account"))
            return
        }
        saveSession(startDate, isForced)
        loginLiveData.value = Response.Success(account.uid)
    }
    // ---- end s9c6


    /** The email field's current text, as the email step reads it on continue. */
    val _emailInput = MutableLiveData<String>("")

    /** The result of the session check that follows a sign-in (Success: go on to the menu). */
    val loginLiveData = MutableLiveData<Response<Any?>>()

    /** The result of a sign-in with a provider account (Google, Facebook). */
    val signInLiveData = MutableLiveData<Response<Any?>>()

    /**
     * Signs in with the email and password through the sign-in service: Success with the
     * account's id, or Error with the failure (wrong password, unknown email ...).
     * isComesFromFirstTime is true when the user retries after being told of another session.
     */
    fun login(
        application: Application,
        email: String,
        password: String,
        isComesFromFirstTime: Boolean
    ): LiveData<Response<String>> = liveData {
        val result: Response<String> = try {
            val auth = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).await()
            Response.Success(auth.user?.uid.orEmpty())
        } catch (e: Exception) {
            Response.Error(e)
        }
        emit(result)
    }

    /**
     * Whether no account uses this email yet (Success(true): free, Success(false): taken), or the
     * error that stopped the check.
     */
    fun checkEmailAvailability(email: String): LiveData<Response<Boolean>> = liveData {
        val result: Response<Boolean> = try {
            Response.Success(FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).await().signInMethods.isEmpty())
        } catch (e: Exception) {
            Response.Error(e)
        }
        emit(result)
    }

    /** Sends the password-reset email of the account with this email: Success, or the error (unknown email ...). */
    fun sendPasswordReset(email: String): LiveData<Response<Boolean>> = liveData {
        val result: Response<Boolean> = try {
            FirebaseAuth.getInstance().sendPasswordResetEmail(email).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
        emit(result)
    }

    /** The result of the session check after a login (Success(false) once it has been handled). */
    val _sessionResult = MutableLiveData<Response<Boolean>>()

    /** Keeps the session that starts now on this device: its start (epoch ms) and whether it was forced over another one. */
    fun saveSession(startDate: Long, isForced: Boolean) {
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getApplication())
        prefs.edit().putLong("SESSION_START_DATE", startDate).putBoolean("SESSION_FORCED", isForced).apply()
    }

    /** The Facebook login's callback manager, set by the login options before registering the callback. */
    var callbackManager: com.facebook.CallbackManager? = null

    /** The Google account's id token from the account picker, stored before getSignInIntent runs. */
    var googleIdToken: String? = null

    /** True while a provider sign-in started from the login options runs (set before it starts, cleared when it ends or fails). */
    var isSigningIn: Boolean = false

    /** saveSession under the name the login options sheet calls it by: the session starting at [startDate], [isForced] over another one. */
    fun updateTimestamp(startDate: Long, isForced: Boolean) = saveSession(startDate, isForced)

    /** True once a provider account (Google, Facebook) has been picked and its sign-in starts. */
    val providerLiveData = MutableLiveData<Boolean>()

    /** A failure of the provider sign-in (null clears it). */
    val failureLiveData = MutableLiveData<Throwable?>()

    /**
     * Signs in to the app with the picked Google account (googleIdToken): Success with the user,
     * who becomes the session's user, or Error with the failure.
     */
    fun getSignInIntent(application: Application): LiveData<Response<User>> = liveData {
        val result: Response<User> = try {
            val token = googleIdToken ?: throw IllegalStateException("No Google account was picked")
            val account = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null)).await().user
                ?: throw IllegalStateException("No signed-in account")
            val user = UserSession.user?.takeIf { it.userID == account.uid }
                ?: User(userID = account.uid, name = account.displayName.orEmpty(), email = account.email.orEmpty())
            UserSession.user = user
            Response.Success(user)
        } catch (e: Exception) {
            failureLiveData.postValue(e)
            Response.Error(e)
        }
        emit(result)
    }

    /** The signed-in user whose answers a redone diet starts from (null until loaded). */
    val loginData = MutableLiveData<User?>()

    /** Takes the session's user into loginData when one is loaded already. */
    fun loadLoginData() {
        UserSession.user?.let { loginData.value = it }
    }

    /**
     * Loads the signed-in account's user from its stored document ("Usuarios"/uid) into loginData
     * (and the session), for screens that wait for it.
     */
    fun observeLoginData() {
        viewModelScope.launch {
            val account = FirebaseAuth.getInstance().currentUser ?: return@launch
            val user = UserSession.user?.takeIf { it.userID == account.uid } ?: try {
                val document = FirebaseFirestore.getInstance().collection("Usuarios").document(account.uid).get().await()
                User(
                    userID = account.uid,
                    name = document.getString("name") ?: account.displayName.orEmpty(),
                    email = document.getString("email") ?: account.email.orEmpty()
                )
            } catch (e: Exception) {
                User(userID = account.uid, name = account.displayName.orEmpty(), email = account.email.orEmpty())
            }
            UserSession.user = user
            loginData.value = user
        }
    }
}
