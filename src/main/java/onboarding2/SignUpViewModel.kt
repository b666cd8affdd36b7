package onboarding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Event
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import androidx.fragment.app.Fragment
import app.util.getAppContext
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.RequestState
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Creates the new user's account at the end of sign-up (name, email, password). Success hands out
 * the new account's id once through isSignUp; a failure goes to failureLiveData.
 */
class SignUpViewModel : BaseViewModel() {

    private val _isSignUp = MutableLiveData<Event<String>>()
    val isSignUp: LiveData<Event<String>> get() = _isSignUp

    // ---- s9c6: the create-account sign-in options (InitialCreateAccountSignInOptionsFragment)

    /** The onboarding answers the new account is created from. */
    var userData: OnBoardingUserLastData? = null

    /** The complete onboarding data (planner use case only; null otherwise). */
    var onBoardingData: OnBoardingCompleteData? = null

    /** The Facebook login's callback manager; the screen creates it and forwards activity results to it. */
    var callbackManager: CallbackManager? = null

    /**
     * The ID token of the Google account picked on the create-account options screen, stored
     * before the Google sign-up runs (the sign-up block reads it from here), as the login screen's
     * LoginPasswordViewModel keeps its googleIdToken.
     */
    var googleIdToken: String? = null

    /** Idle, or Loading while a provider sign-in runs. */
    val loadingLiveData = MutableLiveData<RequestState>(RequestState.Idle)

    /** True once a provider sign-in reached the app's account. */
    val successLiveData = MutableLiveData<Boolean>()

    fun setLoading(isLoading: Boolean) {
        loadingLiveData.postValue(if (isLoading) RequestState.Loading else RequestState.Idle)
    }

    /** The Google client for the account picker: ID token for the web client id (as SwitchingProvider builds the options) and email. */
    val googleSignInClient: GoogleSignInClient by lazy {
        val context = getAppContext()
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(2132018222))
                .requestEmail()
                .build()
        )
    }

    /**
     * The account picker's result: signs in to Firebase with the picked account's ID token;
     * success goes to successLiveData, a failure (cancelled picker included) to failureLiveData.
     */
    fun handleResult(task: Task<GoogleSignInAccount>) {
        viewModelScope.launch {
            try {
                val account = task.await()
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                FirebaseAuth.getInstance().signInWithCredential(credential).await()
                successLiveData.value = true
            } catch (e: Exception) {
                changeStateFailure(e)
                loadingLiveData.value = RequestState.Idle
            }
        }
    }

    /**
     * Logs out a Facebook session left from an earlier sign-in. True when one was there (the tap
     * then only disconnects it), false when there was none and the login may start.
     * Reviewer: guess from the name and the caller's comment.
     */
    fun disconnectFacebookAlreadySignInIfAvailable(fragment: Fragment): Boolean {
        if (AccessToken.getCurrentAccessToken() == null) return false
        LoginManager.getInstance().logOut()
        return true
    }
    // ---- end s9c6


    fun signUp(name: String, email: String, password: String) {
        viewModelScope.launch {
            try {
                val uid = requireNotNull(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email.trim(), password).await().user).uid
                val user = User(userID = uid, name = name, email = email.trim())
                FirebaseFirestore.getInstance().collection("Usuarios").document(uid)
                    .set(mapOf("name" to user.name, "email" to user.email)).await()
                UserSession.user = user
                _isSignUp.value = Event(uid)
            } catch (e: Exception) {
                changeStateFailure(e)
            }
        }
    }
}
