package app.healthconnect2

import android.util.Log
import app.database.migrations.AppPreferences
import com.facebook.AccessToken
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import services.SessionStateListener

/**
 * The Firebase Authentication session: sign-in by email and password, by a Google ID token, by a
 * Facebook access token or by a custom token from the app's server, and sign-out. Every sign-in
 * answers Response.Success with the signed-in FirebaseUser (the sign-in handlers read its uid,
 * metadata and providerData) or Response.Error with the exception that stopped it.
 *
 * Written from its callers (app.auth.EmailSignInUseCase, GoogleSignInHandler, FacebookSignInHandler,
 * the R8 continuations CheckAuthStateContinuation / RefreshSessionContinuation /
 * SignInWithTokenContinuation, and app.callbacks.ActionDispatcherPending kind 17, the awaitClose of
 * an auth-state callbackFlow).
 */
class AuthRepository @Inject constructor(
    val firebaseAuth: FirebaseAuth
) {

    /**
     * The signed-in user, or null when signed out; emits the current state at once and then on
     * every change. (ActionDispatcherPending kind 17 removes the listener when collection stops.)
     */
    val authState: Flow<FirebaseUser?> = callbackFlow {
        val listener = SessionStateListener(this)
        firebaseAuth.addAuthStateListener(listener)
        awaitClose { firebaseAuth.removeAuthStateListener(listener) }
    }

    /** The signed-in user, or null. */
    val currentUser: FirebaseUser?
        get() = firebaseAuth.currentUser

    suspend fun authenticate(email: String, password: String): Response<FirebaseUser?> = try {
        Response.Success(firebaseAuth.signInWithEmailAndPassword(email, password).await().user)
    } catch (e: Exception) {
        Log.e(TAG, "authenticate", e)
        Response.Error(e)
    }

    suspend fun signInWithGoogleToken(idToken: String): Response<FirebaseUser?> = try {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        Response.Success(firebaseAuth.signInWithCredential(credential).await().user)
    } catch (e: Exception) {
        Log.e(TAG, "signInWithGoogleToken", e)
        Response.Error(e)
    }

    suspend fun loginWithFacebook(accessToken: AccessToken): Response<FirebaseUser?> = try {
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        Response.Success(firebaseAuth.signInWithCredential(credential).await().user)
    } catch (e: Exception) {
        Log.e(TAG, "loginWithFacebook", e)
        Response.Error(e)
    }

    /**
     * Signs in with a custom token minted by the app's server (as OnBoardingViewModel.loginWithToken
     * does). GUESS: only SignInWithTokenContinuation shows this member (one nullable argument, an
     * Activity kept across the suspension); the argument is taken to be the token, a null one
     * failing as an authentication error.
     */
    suspend fun signInWithToken(token: String?): Response<FirebaseUser?> = try {
        if (token.isNullOrEmpty()) throw Failure.AuthentifationError("No token")
        Response.Success(firebaseAuth.signInWithCustomToken(token).await().user)
    } catch (e: Exception) {
        Log.e(TAG, "signInWithToken", e)
        Response.Error(e)
    }

    /**
     * Whether [user] (by default the signed-in one) is still a valid session: reloads it from the
     * auth service; a deleted or disabled account is signed out and answers false.
     * GUESS: only CheckAuthStateContinuation shows this member (one nullable argument).
     */
    suspend fun checkAuthState(user: FirebaseUser?): Response<Boolean> {
        val target = user ?: firebaseAuth.currentUser ?: return Response.Success(false)
        return try {
            target.reload().await()
            Response.Success(firebaseAuth.currentUser != null)
        } catch (e: FirebaseAuthInvalidUserException) {
            firebaseAuth.signOut()
            Response.Success(false)
        } catch (e: Exception) {
            Log.e(TAG, "checkAuthState", e)
            Response.Error(e)
        }
    }

    /**
     * Fetches a fresh ID token for [user] (by default the signed-in one), forcing a refresh unless
     * [forceRefresh] is false; a missing user or failed refresh marks the authentication error in
     * [preferences], as AuthInterceptor does.
     * GUESS: only RefreshSessionContinuation shows this member (three nullable arguments).
     */
    suspend fun refreshSession(
        user: FirebaseUser?,
        forceRefresh: Boolean?,
        preferences: AppPreferences?
    ): Response<String> = try {
        val target = user ?: firebaseAuth.currentUser ?: throw Failure.AuthentifationError("Usuario no autenticado")
        val token = target.getIdToken(forceRefresh ?: true).await().token
            ?: throw Failure.AuthentifationError("Fallo al refrescar token")
        Response.Success(token)
    } catch (e: Exception) {
        Log.e(TAG, "refreshSession", e)
        preferences?.markAuthenticationError()
        Response.Error(e)
    }

    fun signOut() {
        firebaseAuth.signOut()
    }

    /** Same as [signOut]; FacebookSignInHandler calls it by this name. */
    fun logout() = signOut()

    private companion object {
        const val TAG = "AuthRepository"
    }
}
